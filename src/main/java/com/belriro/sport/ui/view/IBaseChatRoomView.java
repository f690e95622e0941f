/*
 * Declares one callback that hands a long value to an implementing view.
 */
package com.belriro.sport.ui.view;

public interface IBaseChatRoomView {
    void onSetReadToDeleteSelectButton(long deleteButtonView);
}
