package com.belriro.sport.ui.view;

/**
 * The ticket-status poll reply of ParlayBetDelayBottomSheetDialog under the name
 * MultiTaskRunnable (mode 5) gives it: tells the list adapter the final master status.
 */
final class ParlayBetDelayBottomSheetDialogCallback {
    final ParlayBetDelayBottomSheetDialog dialog;

    ParlayBetDelayBottomSheetDialogCallback(ParlayBetDelayBottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    static void refreshMasterStatus(ParlayBetDelayBottomSheetDialogCallback callback) {
        callback.dialog.parlayListAdapter.updateMasterStatus(callback.dialog.isLoadingFinish);
    }
}
