/*
 * Declares the callbacks a media item view reports to its host: click and double click on a media
 * object, checkbox, delete and forward, URL preview, reply, contact name and unsend.
 */
package com.belriro.sport.ui.view.listener;

public interface OnMediaClickListener {

    void onMediaClick(Object media, boolean zoom);

    void onMediaDoubleClick(Object media);

    void onCheckChange(int position);

    void onDeleteCheckBox();

    void onForwardCheckBox();

    void onUrlPreviewClick(String url);

    void onReplyClick(String renderType, String replyId, String replyMessage);

    void onContactNameClick(String renderType);

    void onUnsendClick(Object media);
}
