/*
 * Keeps direct references to the views of one chat row so they can be reused. It has no
 * constructor or methods: every field starts null until outside code assigns it, and reading an
 * unassigned view gives null. Most views come as Left and Right pairs of the same type, a few
 * exist on one side only and a few have no side at all. message is the only field that is not a
 * view.
 */
package com.belriro.sport.ui.view.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belriro.sport.data.ChatMessage;

public class ChatMessageHolder {
    /**
     * checkFrame, dateFrame and differentAccountInterval carry no side suffix, unlike the remind
     * images below them.
     */
    public RelativeLayout checkFrame;
    public RelativeLayout dateFrame;
    public FrameLayout differentAccountInterval;
    public ImageView leftRemindImg;
    public ImageView rightRemindImg;

    /**
     * The Left-suffixed fields from here through textDelMessageLeft form one side's set; the
     * matching Right set follows with one field fewer.
     */
    public RelativeLayout leftMessage;
    public TextView textTimeLeft;
    public TextView textFileSizeLeft;
    public ImageView videoLeft;
    public ImageView gifLeft;
    public ImageView stickerLeft;
    public ImageView fileImageLeft;
    public TextView imageMsgLeft;
    public LinearLayout imageFrameLeft;
    /**
     * Has no Right counterpart in this holder, so code that treats both sides alike must skip it
     * on the right.
     */
    public TextView textDelMessageLeft;

    public RelativeLayout rightMessage;
    public TextView textTimeRight;
    public TextView textFileSizeRight;
    public ImageView videoRight;
    public ImageView gifRight;
    public ImageView stickerRight;
    public ImageView fileImageRight;
    public TextView imageMsgRight;
    public LinearLayout imageFrameRight;

    /**
     * From here on, Left and Right fields are mixed in one list rather than grouped by side, and
     * the two halves of a pair are not always adjacent.
     */
    public ImageView imgProgress;
    public ImageView imgLeft;
    public ImageView imgLeftMask;
    public ImageView imgRight;
    public ImageView imgRightMask;

    /**
     * textPostUserName and imgPostMemberThumb have no side suffix.
     */
    public TextView textPostUserName;
    public ImageView imgPostMemberThumb;
    public LinearLayout audioMessageLeft;
    public LinearLayout audioMessageRight;
    public TextView textDurationLeft;
    public TextView textDurationRight;
    public ImageView imgLeftAudioStatus;
    public ImageView imgRightAudioStatus;
    public ProgressBar audioProgressLeft;
    public ProgressBar audioProgressRight;
    /**
     * Typed as ViewGroup, so any ViewGroup subclass can be assigned; casting either to a narrower
     * layout depends on what was assigned.
     */
    public ViewGroup framePostCommentLeft;
    public ViewGroup framePostCommentRight;
    public TextView textPostCommentTitleLeft;
    public TextView textPostCommentTitleRight;
    public TextView textPostCommentLeft;
    public TextView textPostCommentRight;
    public ImageView imgMe;
    public ImageView imgMemberThumb;
    public ViewGroup frameFileCount;
    public TextView textVideoSizeLeft;
    public TextView textVideoSizeRight;
    public ImageView videoStatusLeft;
    public ImageView videoStatusRight;
    /**
     * Declared in interleaved order (duration left, progress left, duration right, progress
     * right); the types still match pairwise.
     */
    public TextView textVideoDurationLeft;
    public TextView textFileProgressLeft;
    public TextView textVideoDurationRight;
    public TextView textFileProgressRight;
    public LinearLayout videoFrameLeft;
    public LinearLayout videoFrameRight;
    public RelativeLayout fileFrameLeft;
    public RelativeLayout fileFrameRight;
    public TextView textFileNameLeft;
    public RelativeLayout fileMaskLeft;
    public TextView textFileNameRight;
    public RelativeLayout fileMaskRight;
    public RelativeLayout gifFrameLeft;
    public RelativeLayout gifFrameRight;
    public RelativeLayout stickerFrameLeft;
    public RelativeLayout stickerFrameRight;
    public TextView textRead;
    public LinearLayout replyFrame;
    /**
     * Left only; no unPlayedRight field exists.
     */
    public ImageView unPlayedLeft;
    public TextView textMessageLeft;
    public TextView textMessageRight;

    /**
     * videoRightMask is declared before videoLeftMask, the reverse of the usual order here.
     */
    public ImageView videoRightMask;
    public ImageView videoLeftMask;
    public ImageView imageHighlightLeftMask;
    public ImageView imageHighlightRightMask;
    /**
     * The only non-view field; it stores a ChatMessage reference next to the views, and its type
     * is the only import from outside the platform view classes.
     */
    public ChatMessage message;
    public RelativeLayout fileDownloadingFrameLeft;
    public RelativeLayout fileDownloadingFrameRight;
    public TextView textAnnounce;
    public TextView textExpiredLeft;
    public TextView textExpiredRight;
    /**
     * Left only, with no Right counterpart.
     */
    public TextView textCountDownTimeLeft;
    public RelativeLayout imageDetailFrameLeftLayout;
    public RelativeLayout imageDetailFrameRightLayout;
    public RelativeLayout sharePostDetailFrameLeftLayout;
    public RelativeLayout sharePostDetailFrameRightLayout;
    public LinearLayout sharePostFrameLeft;
    public LinearLayout sharePostFrameRight;
    public TextView sharePostContentTxtLeft;
    public TextView sharePostContentTxtRight;
    public ImageView sharePostImgLeft;
    public ImageView sharePostImgRight;
    public ImageView sharePostThumbImgLeft;
    public ImageView sharePostThumbImgRight;
    public ImageView sharePostDocumentImgLeft;
    public ImageView sharePostDocumentImgRight;
    public ImageView shareMediaImgLeft;
    public ImageView shareMediaImgRight;
    public LinearLayout textForwardFrameLeft;
    public LinearLayout textForwardFrameRight;
    public LinearLayout fileForwardFrameLeft;
    public LinearLayout fileForwardFrameRight;
    public TextView fileForwardLeft;
    public TextView fileForwardRight;
    public TextView fileForwardFromLeft;
    public TextView fileForwardFromRight;
    public LinearLayout imageForwardFrameLeft;
    public LinearLayout imageForwardFrameRight;
    public TextView imageForwardLeft;
    public TextView imageForwardRight;
    public LinearLayout videoForwardFrameLeft;
    public LinearLayout videoForwardFrameRight;
    public TextView videoForwardLeft;
    public TextView videoForwardRight;
    public LinearLayout sharePostForwardFrameLeft;
    public LinearLayout sharePostForwardFrameRight;
    public TextView sharePostForwardFromLeft;
    public TextView sharePostForwardFromRight;
    public ImageView sharePostImgMaskLeft;
    public ProgressBar sharePostProgressBarLeft;
    public ImageView sharePostImgMaskRight;
    public ProgressBar sharePostProgressBarRight;
    public LinearLayout sharePostLikeFrameLeft;
    public LinearLayout sharePostLikeFrameRight;
    public TextView sharePostLikeCountTxtLeft;
    public TextView sharePostLikeCountTxtRight;
    public RelativeLayout frameQuoteLeft;
    public RelativeLayout frameQuoteRight;
    public LinearLayout layoutQuoteLeft;
    public LinearLayout layoutQuoteRight;
    public TextView textQuoteTitleLeft;
    public TextView textQuoteTitleRight;
    public TextView textQuoteContentLeft;
    public TextView textQuoteContentRight;
    public TextView textQuoteUnavailableLeft;
    public TextView textQuoteUnavailableRight;
    public ImageView imageQuoteLeft;
    public ImageView imageQuoteRight;
    /**
     * centerMessage, textDate and centerContent have no side suffix.
     */
    public RelativeLayout centerMessage;
    public TextView textDate;
    /**
     * Also a plain ViewGroup, unlike the typed frames around it.
     */
    public ViewGroup centerContent;
    public TextView textUserName;
    /**
     * Typed only as View, the widest type in the holder.
     */
    public View lastMessageSpace;
    /**
     * The URL preview pair are FrameLayouts, while most other Left/Right frames here are
     * LinearLayout or RelativeLayout.
     */
    public FrameLayout urlPreviewFrameLayoutLeft;
    public FrameLayout urlPreviewFrameLayoutRight;
    /**
     * textNoteMessage, textNoteFileName, imageNoteFileIcon and textNoteFileCount have no side
     * suffix.
     */
    public TextView textNoteMessage;
    public LinearLayout textMessageFrameLeft;
    public LinearLayout textMessageFrameRight;
    public TextView textNoteFileName;
    public ImageView imageNoteFileIcon;
    public TextView textNoteFileCount;
    public TextView textForwardFromLeft;
    public TextView textForwardFromRight;
    public TextView textForwardLeft;
    public TextView textForwardRight;
    public TextView audioForwardFromLeft;
    public TextView audioForwardFromRight;
    public TextView audioForwardLeft;
    public TextView audioForwardRight;
    public LinearLayout audioForwardFrameLeft;
    public LinearLayout audioForwardFrameRight;
    public TextView videoForwardFromLeft;
    public TextView videoForwardFromRight;
    public TextView imageForwardFromLeft;
    public TextView imageForwardFromRight;
    /**
     * The plain expired containers are declared left before right, but the video pair below them
     * is declared right before left.
     */
    public LinearLayout expiredLeftContainer;
    public LinearLayout expiredRightContainer;
    public LinearLayout expiredVideoRightContainer;
    public LinearLayout expiredVideoLeftContainer;
    public ImageView imageExpiredLeft;
    public ImageView imageExpiredRight;
    public ImageView videoExpiredRight;
    public ImageView videoExpiredLeft;
    public ImageView rightHeartImg;
    public ImageView leftHeartImg;
    public ImageView rightAgreeImg;
    public ImageView leftAgreeImg;
    public ImageView rightDisagreeImg;
    public ImageView leftDisagreeImg;
    public LinearLayout leftRecordFrame;
    public LinearLayout rightRecordFrame;
    public TextView rightHeartCountText;
    public TextView leftHeartCountText;
    public TextView rightAgreeCountText;
    public TextView leftAgreeCountText;
    public TextView rightDisagreeCountText;
    public TextView leftDisagreeCountText;
    /**
     * Right only; no functionImgLayoutLeft field exists.
     */
    public LinearLayout functionImgLayoutRight;
    /**
     * btnUnsend and checkSelect are single, unsided views; checkSelect is the only CheckBox in the
     * holder.
     */
    public ImageView btnUnsend;
    public CheckBox checkSelect;
    /**
     * These two are declared apart from the other sharePostLike fields higher up.
     */
    public ImageView sharePostLikeImgLeft;
    public ImageView sharePostLikeImgRight;
}
