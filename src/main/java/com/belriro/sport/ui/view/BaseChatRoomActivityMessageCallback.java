package com.belriro.sport.ui.view;

/**
 * The chat room's message-list layout listener under the name MultiTaskRunnable (mode 0) gives
 * it: scrolls the list to its end, through ChatRoomLayoutChangeListener.
 */
final class BaseChatRoomActivityMessageCallback {
    final ChatRoomLayoutChangeListener listener;

    BaseChatRoomActivityMessageCallback(ChatRoomLayoutChangeListener listener) {
        this.listener = listener;
    }

    static void scrollMessageListToEndIfNeeded(BaseChatRoomActivityMessageCallback callback) {
        ChatRoomLayoutChangeListener.dispatchScrollToEndIfNeeded(callback.listener);
    }
}
