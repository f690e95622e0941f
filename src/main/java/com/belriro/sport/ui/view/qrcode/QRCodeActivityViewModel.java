/*
 * Lifecycle-aware ViewModel for the QR code screen that holds no state or behavior.
 */
package com.belriro.sport.ui.view.qrcode;

import androidx.lifecycle.ViewModel;

public class QRCodeActivityViewModel extends ViewModel {
}
