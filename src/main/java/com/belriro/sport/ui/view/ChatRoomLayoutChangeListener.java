/*
 * Scrolls the chat room's message list to its last item after the list's next layout. On the first
 * layout change, it posts work to the chat room's handler and removes itself, so it reacts only
 * once per registration. Both scroll helpers select the adapter's last position. When a GIF, quote
 * or edit menu is open or the keyboard is shown, a further runnable is posted 300 ms later.
 */
package com.belriro.sport.ui.view;

import android.view.View;
import android.widget.ListView;

class ChatRoomLayoutChangeListener implements View.OnLayoutChangeListener {
    
    public final BaseChatRoomActivity chatRoom;
    
    public ChatRoomLayoutChangeListener(BaseChatRoomActivity baseChatRoomActivity) {
        this.chatRoom = baseChatRoomActivity;
    }
    
    @Override
    public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // Posting defers the work until after the current layout pass instead of running it inside
        // the callback.
        chatRoom.mHandler.post(new MultiTaskRunnable(this, 0));
        // Removing the listener makes it one-shot, so later layouts do not keep forcing the list
        // to the end.
        chatRoom.messageList.removeOnLayoutChangeListener(this);
    }
    
    // Entry points used by the posted runnables
    public static void dispatchScrollToEndIfNeeded(ChatRoomLayoutChangeListener listener) {
        listener.scrollMessageListToEndIfNeeded();
    }
    
    public static void dispatchScrollToEnd(ChatRoomLayoutChangeListener listener) {
        listener.scrollMessageListToEnd();
    }
    
    private void scrollMessageListToEnd() {
        ListView listView = chatRoom.messageList;
        // The last position is count minus one. With 10 messages, position 9 is selected.
        listView.setSelection(listView.getAdapter().getCount() - 1);
    }
    
    private void scrollMessageListToEndIfNeeded() {
        ListView listView = chatRoom.messageList;
        listView.setSelection(listView.getAdapter().getCount() - 1);
        BaseChatRoomActivity.MenuState menuState = chatRoom.currentState;
        // These panel states and a visible keyboard are the only cases that get the delayed
        // follow-up. Otherwise the single scroll above is all that happens.
        if (menuState == BaseChatRoomActivity.MenuState.GifMenu ||
                menuState == BaseChatRoomActivity.MenuState.QuoteMenu ||
                menuState == BaseChatRoomActivity.MenuState.EditMenu ||
                chatRoom.isKeyBoardShown) {
            chatRoom.mHandler.postDelayed(new MiscActionRunnable(this, 0), 300);
        }
    }
}
