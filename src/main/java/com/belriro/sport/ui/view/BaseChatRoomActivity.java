/*
 * Base screen for a chat room. It binds the input bar, message list, sticker pages, GIF list,
 * quote frame and hold-to-record controls from the layout. One state machine, showMenu driven by
 * MenuState, decides which panels are visible. A finger lifted over a send button routes by the
 * current state to the abstract sendMessage, sendQuoteMessage or sendEditMessage, and a finished
 * voice clip goes to doUploadAudioFile. Stickers are laid out in code as four-column grids, with a
 * most-recent-first history stored through PreferenceUtil. Views are looked up in onCreate right
 * after super.onCreate, so the content view holding these ids must already be in place by then.
 */
package com.belriro.sport.ui.view;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belriro.sport.R;
import com.belriro.sport.bean.Contact;
import com.belriro.sport.bean.StickerBean;
import com.belriro.sport.bean.StickerInfoBean;
import com.belriro.sport.bean.StickerProductBean;
import com.belriro.sport.data.GlobalData;
import com.belriro.sport.ui.view.customView.EditText;
import com.belriro.sport.util.ImageCache;
import com.belriro.sport.util.LocaleUtil;
import com.belriro.sport.util.Log;
import com.belriro.sport.util.PermissionUtil;
import com.belriro.sport.util.PictureUtil;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.RecordUtil;
import com.belriro.sport.util.Tools;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

/**
 * The activity is its own listener for several roles. initEvent registers it for touches on the
 * send buttons and the record label, and as the text watcher for the input.
 * registerProximitySensorListener registers it for sensor events, and onResume adds it as a
 * layout-change listener on the root view so keyboard-driven shrinking can be detected.
 */
public abstract class BaseChatRoomActivity extends BaseActivity implements IBaseChatRoomView, View.OnTouchListener, TextWatcher, SensorEventListener, View.OnLayoutChangeListener {
    private final static String TAG = BaseChatRoomActivity.class.getSimpleName();
    private Context mContext;
    public Activity mActivity;
    private View activityRootView;
    public int lastProgressValue;
    public Toolbar toolbar;
    public EditText editMessage;
    public ListView messageList;
    public ImageView btnSend;
    public ImageView btnSendBurn;
    public ImageView btnGif;
    public ImageView backBtn;
    public RecyclerView recyclerViewGif;
    public ImageView imageCloseQuote;
    public ImageView imagePhotoQuote;
    public ImageButton btnRecord;
    public ImageButton btnPic;
    public ImageButton btnLeftKeyboard;
    public ImageButton btnTopFunction;
    public ImageButton btnRtcCall;
    public ImageButton btnPostDisplay;
    public Button btnMenu1;
    public Button btnMenu2;
    public Button btnMenu3;
    public FrameLayout btnMenuFrame1;
    public FrameLayout btnMenuFrame2;
    public FrameLayout btnMenuFrame3;
    private RelativeLayout mainFunctionFrame;
    public LinearLayout stickerBox;
    public TextView textAudioDuration;
    public TextView textDate;
    public RelativeLayout frameQuote;
    private FrameLayout maskBlankFrame;
    private FrameLayout callMaskBlankFrame;
    private FrameLayout postMaskBlankFrame;
    /**
     * Pager whose views list holds one page per sticker tab. Index 0 is the history page, which
     * refreshHistoryStickersView replaces and rebuilds in place.
     */
    public Pager pagerAdapter;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public FrameLayout fontSizeSelctBar;
    public RelativeLayout dateFrame;
    public LinearLayout botMenuFrame;

    public ImageView imgClose;
    public RelativeLayout reminderDownContainer;
    public RelativeLayout reminderRightContainer;
    public ImageButton btnReminderDelete;

    public RelativeLayout moreFunction;

    public RelativeLayout callFunction;

    public RelativeLayout chatBox;

    public RelativeLayout callBox;
    public TextView textRecord;
    private RelativeLayout scheduleMessageFoldLayout;
    private RelativeLayout pinMessageFoldLayout;

    public TableLayout toolView;

    public Button moreButton;

    public TextView functionBtnGif;
    public TextView functionBtnCamera;
    public TextView functionBtnContact;
    public TextView functionBtnVideoCall;

    public ImageButton inputBtnBurn;
    public ImageButton inputBtnCall;
    public ImageButton inputBtnCamera;
    public ImageButton inputBtnContact;
    public ImageButton inputBtnFile;
    public ImageButton inputBtnGif;
    public ImageButton inputBtnMore;
    public ImageButton inputBtnPhoto;
    public ImageButton inputBtnSchedule;
    public ImageButton inputBtnShareContact;
    public ImageButton inputBtnSticker;
    public ImageView inputIcon;

    public ImageButton btnChat;
    public ImageButton btnBotMenu;
    public RelativeLayout layoutBotMenu;
    public ImageView mChatRoomBackgroundImg;
    public String mGlobalChatRoomWallpaperName;

    public TextView textQuoteTitle;
    public TextView textQuoteContent;
    public TextView textIsTyping;

    public FrameLayout voiceMessageFrame;
    public ConstraintLayout atFunctionFrame;
    public RecyclerView atListRecycleView;
    public ImageView imgMicrophone;
    public ImageView imgVoiceBackground;
    public ImageView imgVoiceForeground;
    public TextView textNewMessageCount;
    public ConstraintLayout btnScrollToBottom;
    public TextView textUnreadCount;
    public TextView textUserName;
    public RelativeLayout frameTitle;
    public TextView textTitle;
    public TextView toolbarTitleTxt;
    private RecyclerView pinMessageList;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;

    public ViewGroup mPostCardFrame;
    public RecyclerView mPostCardRecyclerView;
    public boolean mHasNewPost;
    public boolean mShowNewPost;

    // quote function
    public Contact quoteEditContact;
    public Object quoteEditMessage;

    /**
     * Default input text size, in sp. It is reapplied after every send and again in onResume,
     * where the one-argument setTextSize also uses sp units.
     */
    private long defaultEditMessageFontSize = 18;
    /**
     * Font size for the next message, where -1 means no custom size. Each send method receives it,
     * and btnSendUpInside resets it to -1 once the message has been sent.
     */
    private float customFontSize = -1;
    /**
     * Tracks whether the soft keyboard is believed to be up. onLayoutChange sets it when the root
     * view shrinks, and showSoftKeyboard sets and clears it so that toggleSoftInput is not called
     * while the keyboard is already shown.
     */
    boolean isKeyBoardShown;
    private boolean customFontDetect = false;

    // sticker function
    private float scale;
    /**
     * Recently sent stickers, newest at index 0 and capped at 32 by addToHistoryStickers. They are
     * rebuilt from the stored preference string each time loadStickerData runs.
     */
    private StickerProductBean historyStickers;
    private LinearLayout inputFunctionBar;
    /**
     * Background sticker loader handle. stopLoadSticker interrupts it from onDestroy when it is
     * set.
     */
    private Thread loadStickerThread;

    private AudioManager audioManager;

    private InputMethodManager inputMethodManager;
    /**
     * Pixel height of the system status bar, read once in onCreate. dispatchTouchEvent uses it to
     * tell taps on the toolbar area from taps below it.
     */
    private int statusBarHeight;
    public RecordUtil recordUtil;
    private Sensor sensor;
    private SensorManager sensorManager;

    /**
     * One-shot listener that keeps the list pinned to its last row across a resize. showMenu and
     * showSoftKeyboard attach it only while the final row is visible. It fires on the next layout
     * pass where both the old and new bottoms are positive and the last visible row is within the
     * final two. With 50 items that means position 48 or 49.
     */
    public View.OnLayoutChangeListener onMessageLayoutChange = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Zero bottoms occur before the list has been laid out, so those passes are ignored
            // and the listener stays attached.
            if (bottom > 0 && oldBottom > 0) {
                if (messageList.getLastVisiblePosition() >= messageList.getAdapter().getCount() - 2) {
                    // The listener detaches itself before scrolling, so the layout pass caused by
                    // setSelection cannot trigger it again.
                    messageList.removeOnLayoutChangeListener(this);
                    scrollMessageToBottom();
                }
            }
        }
    };

    private long readToDeleteTime;

    /**
     * Main-thread handler created in onCreate. It runs the self-rescheduling runnable that
     * refreshes the recording timer and volume bars every 100 ms.
     */
    Handler mHandler;

    public boolean isPrivateRoom = false;
    /**
     * True while the microphone permission request from onTouch is open. During that time onTouch
     * swallows every touch, and onRequestPermissionsResult clears the flag when request code 1
     * returns.
     */
    public boolean askingPermission = false;
    private boolean isScheduling;
    private long scheduleTaskTime = 0;
    /**
     * Single 2000 ms countdown whose only effect is in onFinish, which hides the floating date
     * label. Restarting the timer pushes the hide back another two seconds.
     */
    public CountDownTimer textDataCountDownTimer = new CountDownTimer(2000, 2000) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            dateFrame.setVisibility(View.INVISIBLE);
        }
    };
    public boolean isBotChatRoom;
    public boolean fAtLastMessage = true;
    public boolean isBroadcastRoom;

    /**
     * Every panel layout the input area can take. showMenu maps each value to one visibility
     * arrangement, and the touch and click handlers read currentState to choose what to send or
     * close.
     */
    public enum MenuState {Normal, TopMenu, BottomMenu, RecordMenu, ForwardMenu, DeleteMenu, QuoteMenu, EditMenu, GifMenu, StickerMenu, AtMenu, CallMenu, PostMenu}

    public MenuState currentState = MenuState.Normal;
    /**
     * Set to 1 when the record button opens the recording layout, and to 0 when the close button
     * returns to normal input.
     */
    public int currentMode = 0;
    /**
     * Formats elapsed recording time. onCreate sets its zone to UTC, so a duration in milliseconds
     * read as a date from the epoch prints as plain minutes and seconds: 75000 ms shows 01:15.
     */
    private SimpleDateFormat recordDuration = new SimpleDateFormat("mm:ss", Locale.getDefault());
    /**
     * Formats the seconds left during the final stretch of a recording, as computed in the timer
     * runnable inside onTouch.
     */
    private SimpleDateFormat countDownDuration = new SimpleDateFormat("ss", Locale.getDefault());

    /**
     * Set when the recorder reports a clip as too short, either through the callback passed to
     * RecordUtil.init or through onAudioTooShort. A set flag suppresses the upload. Each new press
     * clears it.
     */
    private boolean msgTooShort = false;
    /**
     * Set when the recorder hits its duration limit and stops on its own. The later ACTION_UP then
     * returns early instead of stopping and uploading a second time.
     */
    private boolean reachMaxLength = false;
    /**
     * Whether the last touch on the record label fell outside its bounds. It is recomputed on
     * every event, and touches on any other view set it to true. It decides between stop(true)
     * without upload and stop(false) followed by an upload.
     */
    private boolean isOutSide = false;

    private boolean audioMode = false;
    private boolean autoPlay = true;

    public TextView btnVoiceMessage;
    private ImageView sound1;
    private ImageView sound2;
    private ImageView sound3;
    private ImageView sound4;
    private ImageView sound5;
    private ImageView sound6;
    private ImageView sound7;

    public boolean showTextSizeReminder = true;

    /**
     * Item animator whose canReuseUpdatedViewHolder always returns true. RecyclerView then runs
     * change animations on the existing view holder rather than cross-fading to a new one.
     */
    public DefaultItemAnimator mItemAnimator = new DefaultItemAnimator() {
        @Override
        public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
            return true;
        }
    };

    /**
     * Moves a sticker to the front of the history, then persists the list and rebuilds the history
     * page. An existing entry is removed first, so a sticker appears at most once. Example with 32
     * entries: a new sticker drops index 31 and is inserted at 0, keeping 32 entries. A repeated
     * sticker leaves 31 after its removal, so nothing else is dropped.
     */
    private void addToHistoryStickers(StickerBean stickerBean) {
        boolean find = false;
        int findI = 0;
        for (int i = 0; i < historyStickers.getStickers().size(); i++) {
            // A match needs both the sticker id and the product id to be equal. The same sticker
            // id under another product counts as a different entry.
            if (historyStickers.getStickers().get(i).getStickerId().equals(stickerBean.getStickerId()) && historyStickers.getStickers().get(i).getProductId() == stickerBean.getProductId()) {
                find = true;
                findI = i;
                break;
            }
        }

        if (find) {
            historyStickers.getStickers().remove(findI);
        }

        // Cap check on the size after any duplicate has been removed. The oldest entry, which is
        // last in the list, is evicted to make room.
        if (historyStickers.getStickers().size() >= 32) {
            historyStickers.getStickers().remove(historyStickers.getStickers().size() - 1);
        }
        historyStickers.getStickers().add(0, stickerBean);
        // Stored as JSON through PreferenceUtil so that loadHistoryStickers can rebuild the list
        // the next time the sticker pages are created.
        PreferenceUtil.getInstance().setHistoryStickers(historyStickers.getJSON(true).toString());
        refreshHistoryStickersView();
    }

    /**
     * Keeps the display awake while this window is visible. removeScreenOnFlag clears the same
     * window flag.
     */
    public void addScreenOnFlag() {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Runs when a finger lifts over a send button. Quote and edit states use their own send calls,
     * and any other state sends a plain message.
     * Afterwards the per-message font size goes back to -1 and the input returns to the 18sp
     * default.
     */
    private void btnSendUpInside() {
        Log.d(this, TAG, "send message font size: " + customFontSize);

        if (currentState == MenuState.QuoteMenu) {
            sendQuoteMessage(customFontSize);
        } else if (currentState == MenuState.EditMenu) {
            sendEditMessage(customFontSize);
        } else {
            sendMessage(customFontSize);
        }
        setScheduling(false);
        customFontSize = -1;
        customFontDetect = false;
        editMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultEditMessageFontSize);
    }

    /**
     * Switches the right side of the input bar between the record button and a send button. The
     * record layout is left untouched, which keeps btnRecord hidden there. Blank text, or the GIF
     * state, shows the record button. Otherwise the burn button's selected state picks btnSendBurn
     * over btnSend. Text of only spaces trims to length 0 and counts as blank.
     */
    private void handleTextChanged() {
        if (currentState == MenuState.RecordMenu) {
            return;
        }

        // The condition groups as (text non-null and blank) or GifMenu. In the GIF state the
        // record button therefore shows even when text has been typed.
        if (editMessage.getText() != null && editMessage.getText().toString().trim().length() == 0 || currentState == MenuState.GifMenu) {
            btnRecord.setVisibility(View.VISIBLE);
            btnSend.setVisibility(View.GONE);
            if (btnSendBurn != null) {
                btnSendBurn.setVisibility(View.GONE);
            }
            if (reminderDownContainer != null) {
                reminderDownContainer.setVisibility(View.GONE);
            }
        } else {
            btnRecord.setVisibility(View.GONE);
            if (inputBtnBurn != null && inputBtnBurn.isSelected()) {
                btnSend.setVisibility(View.GONE);
                if (btnSendBurn != null) {
                    btnSendBurn.setVisibility(View.VISIBLE);
                }
            } else {
                btnSend.setVisibility(View.VISIBLE);
                if (btnSendBurn != null) {
                    btnSendBurn.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Gives each sticker tab a 30dp image. Tab 0 (history) gets a solid color. Tab i for i ≥ 1
     * shows the last sticker of product i-1, over a color placeholder that stays if the sticker
     * file is absent. Tabs must already exist in tabLayout: getTabAt returns null for a missing
     * index, and that tab is skipped.
     */
    private void initTabView() {
        int tabWidth = (int) (30 * scale + 0.5f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabWidth, tabWidth);

        StickerInfoBean stickerInfoBean = GlobalData.getStickerInfoBean(this);

        for (int i = 0; i < stickerInfoBean.getOrderProducts().size() + 1; i++) {
            if (i == 0) {
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(params);
                imageView.setImageResource(R.color.blue_00);

                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(imageView);
                }
            } else {
                StickerProductBean productBean = stickerInfoBean.getOrderProducts().get(i - 1);
                // The last sticker serves as the tab icon, so a product with an empty sticker list
                // makes this get(-1) call throw.
                StickerBean stickerBean = productBean.getStickers().get(productBean.getStickers().size() - 1);

                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(params);
                imageView.setImageResource(R.color.color_red);
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(imageView);
                }
                setSticker(imageView, stickerBean);
            }
        }
    }

    public void initView() {

    }

    /**
     * Routes sending through onTouch rather than a click: the send buttons and the record label
     * get this activity as their touch listener. Text changes reach handleTextChanged through the
     * TextWatcher callbacks.
     */
    public void initEvent() {
        btnSend.setOnTouchListener(this);

        if (btnSendBurn != null) {
            btnSendBurn.setOnTouchListener(this);
        }

        editMessage.addTextChangedListener(this);

        textRecord.setOnTouchListener(this);
    }

    /**
     * Scans the current audio outputs and reports true at the first wired headphone, wired
     * headset, Bluetooth A2DP or Bluetooth SCO device. An empty device array yields false.
     */
    private boolean isHeadsetOn() {
        boolean hasHeadset = false;
        AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        for (AudioDeviceInfo device : devices) {
            int type = device.getType();
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                hasHeadset = true;
                break;
            }
        }
        return hasHeadset;
    }

    /**
     * Multiplies by display density with no rounding, so 16dp at density 3.0 gives 48.0 px and
     * 10dp at density 1.5 gives 15.0 px.
     */
    public static float pxFromDp(final Context context, final float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Event coordinates here are relative to the touched view, so anything below 0 or past its
     * width or height lies outside it. For a 200 px wide view, x = 210 counts as outside and x =
     * 200 still counts as inside.
     */
    private boolean isOutSide(View view, MotionEvent event) {
        return event.getX() < 0 || event.getY() < 0 || event.getX() > view.getWidth() || event.getY() > view.getHeight();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void onLoadedStickerClick(View v) {
        sendSticker((StickerBean) v.getTag());
        addToHistoryStickers((StickerBean) v.getTag());
    }

    /**
     * Package-level static entry points. They let other classes in this package trigger private
     * behavior: a sticker click, a too-short clip or a scroll to the bottom.
     */
    static void onChatRoomClick(BaseChatRoomActivity activity, View v) {
        activity.onLoadedStickerClick(v);
    }

    static void onAudioTooShort(BaseChatRoomActivity activity) {
        activity.msgTooShort = true;
    }

    /**
     * Rebuilds the history bean from the stored preference string each time. Changes made earlier
     * in memory are therefore replaced by whatever was last persisted.
     */
    private void loadHistoryStickers() {
        String historyStickerData = PreferenceUtil.getInstance().getHistoryStickers();
        historyStickers = new StickerProductBean(historyStickerData);
    }

    /**
     * Builds one page per sticker tab into views, in tab order. Page 0 holds the history, or an
     * inflated placeholder when the history is empty. Page i holds product i-1. Each page is a
     * ScrollView wrapping a vertical LinearLayout of rows. A row has four 72dp images with
     * weighted spacers between them, and the last row is padded with blank cells.
     */
    private void loadStickerData(List<View> views) {
        LinearLayout.LayoutParams frameParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int imgSize = (int) (72 * scale + 0.5f);
        int px = (int) (4 * scale + 0.5f);
        int strokeSize = (int) (10 * scale + 0.5f);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imgSize, imgSize);
        LinearLayout.LayoutParams strokeParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        strokeParams.weight = 1;

        StickerInfoBean stickerInfoBean = GlobalData.getStickerInfoBean(this);

        loadHistoryStickers();

        for (int i = 0; i < stickerInfoBean.getOrderProducts().size() + 1; i++) {
            LinearLayout parentLayout;
            StickerProductBean productBean;
            int stickerCount;

            if (i == 0) {
                productBean = this.historyStickers;
                stickerCount = productBean.getStickers().size();
                // An empty history still adds exactly one view, so page indexes keep matching tab
                // indexes. The continue skips the grid building below.
                if (stickerCount == 0) {
                    // empty history sticker
                    LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View historyView = inflater.inflate(R.layout.empty_history_layout, null);
                    views.add(historyView);
                    continue;
                }
            } else {
                productBean = stickerInfoBean.getOrderProducts().get(i - 1);
                // The final two stickers of each product are not given cells. A product with 10
                // stickers shows 8, in two full rows. With fewer than two stickers the count is
                // zero or negative, the loop does not run and the page stays empty.
                stickerCount = productBean.getStickers().size() - 2;
            }

            ScrollView scrollView = new ScrollView(this);
            scrollView.setLayoutParams(frameParam);
            scrollView.setPadding(strokeSize, 0, strokeSize, 0);
            views.add(scrollView);

            parentLayout = new LinearLayout(this);
            parentLayout.setLayoutParams(scrollViewParams);
            parentLayout.setPadding(0, 0, 0, px);
            parentLayout.setOrientation(LinearLayout.VERTICAL);
            scrollView.addView(parentLayout);

            LinearLayout childLayout = null;
            for (int j = 0; j < stickerCount; j++) {
                // A new row starts at every fourth sticker: j = 0, 4, 8 and so on.
                if (j % 4 == 0) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    childLayout = new LinearLayout(this);
                    childLayout.setLayoutParams(layoutParams);
                    parentLayout.addView(childLayout);
                }

                StickerBean stickerBean = productBean.getStickers().get(j);

                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(imageParams);
                childLayout.addView(imageView);
                setSticker(imageView, stickerBean);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLoadedStickerClick(v);
                    }
                });

                // Spacers go after columns 0, 1 and 2 only. Each row therefore holds image,
                // spacer, image, spacer, image, spacer, image, and the weight-1 spacers share the
                // leftover width evenly.
                if (j % 4 == 3) {
                    //  do nothing
                } else {
                    FrameLayout frame = new FrameLayout(this);
                    frame.setLayoutParams(strokeParams);
                    childLayout.addView(frame);
                }
            }

            // Pads an incomplete last row up to four cells. With 6 stickers the last row holds two
            // images, each followed by a spacer. rest = 2 then adds a blank cell, a spacer and a
            // blank cell, making 4 cells and 3 spacers. When the count is a multiple of 4, rest is
            // 4 and no padding is added.
            int rest = 4 - stickerCount % 4;
            if (rest < 4) {
                for (int k = 0; k < rest; k++) {
                    FrameLayout frameImg = new FrameLayout(this);
                    frameImg.setLayoutParams(imageParams);
                    childLayout.addView(frameImg);
                    if (k < rest - 1) {
                        FrameLayout frame = new FrameLayout(this);
                        frame.setLayoutParams(strokeParams);
                        childLayout.addView(frame);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        mActivity = this;

        // Must be set before any sticker page or tab is sized, since those sizes multiply by
        // scale.
        this.scale = this.getResources().getDisplayMetrics().density;
        // Only the elapsed-time formatter gets UTC. A local offset would otherwise be added to the
        // minutes and hours shown.
        recordDuration.setTimeZone(TimeZone.getTimeZone("UTC"));
        activityRootView = findViewById(R.id.mainLayout);
        toolbar = findViewById(R.id.toolbar);
        imgClose = (ImageView) findViewById(R.id.btnClose);
        editMessage = findViewById(R.id.editMessage);
        messageList = findViewById(R.id.listMessage);

        btnSend = (ImageView) findViewById(R.id.btnSend);
        btnSendBurn = (ImageView) findViewById(R.id.btnSendBurn);

        btnRecord = findViewById(R.id.btnRecord);
        btnPic = findViewById(R.id.btnPic);
        btnLeftKeyboard = findViewById(R.id.btnLeftKeyboard);
        textUnreadCount = findViewById(R.id.unreadInfo);
        textAudioDuration = findViewById(R.id.textRecordTime);

        textDate = findViewById(R.id.textDate);

        dateFrame = findViewById(R.id.dateFrame);

        callBox = findViewById(R.id.freeCallBox);

        chatBox = findViewById(R.id.chatBox);
        toolView = findViewById(R.id.chatFunctionBox);

        moreButton = findViewById(R.id.btnMoreFunction);

        frameQuote = (RelativeLayout) findViewById(R.id.frameQuote);
        textQuoteTitle = (TextView) findViewById(R.id.textQuoteTitle);
        textQuoteContent = (TextView) findViewById(R.id.textQuoteContent);
        imageCloseQuote = (ImageView) findViewById(R.id.imageCloseQuote);
        imagePhotoQuote = (ImageView) findViewById(R.id.imagePhotoQuote);

        btnGif = findViewById(R.id.btnGif);
        recyclerViewGif = findViewById(R.id.recyclerViewGif);

        frameTitle = findViewById(R.id.title_frame);

        stickerBox = findViewById(R.id.stickerBox);

        mChatRoomBackgroundImg = findViewById(R.id.chatRoomBackgroundImg);

        mainFunctionFrame = findViewById(R.id.mainFunctionFrame);

        inputBtnSticker = findViewById(R.id.inputBtnSticker);
        // Many controls are null-checked because findViewById returns null when a subclass layout
        // lacks the id. Views used without a check, such as btnRecord, btnPic, btnLeftKeyboard,
        // editMessage, imgClose, imageCloseQuote and btnGif, must exist in every layout.
        if (inputBtnSticker != null) {
            inputBtnSticker.setImageResource(R.drawable.ic_chat_bar_sticker);
        }

        inputBtnPhoto = findViewById(R.id.inputBtnPhoto);
        inputBtnFile = findViewById(R.id.inputBtnFile);
        inputBtnCall = findViewById(R.id.inputBtnCall);
        inputBtnSchedule = findViewById(R.id.inputBtnSchedule);
        inputBtnBurn = findViewById(R.id.inputBtnBurn);
        inputBtnMore = findViewById(R.id.inputBtnMore);

        functionBtnGif = findViewById(R.id.txtGif);
        functionBtnCamera = findViewById(R.id.txtCamera);
        functionBtnContact = findViewById(R.id.txtShareContact);
        functionBtnVideoCall = findViewById(R.id.txtVideoCall);
        textRecord = findViewById(R.id.textRecord);

        btnVoiceMessage = findViewById(R.id.btnVoiceMessage);

        sound1 = findViewById(R.id.imgSond1);
        sound2 = findViewById(R.id.imgSond2);
        sound3 = findViewById(R.id.imgSond3);
        sound4 = findViewById(R.id.imgSond4);
        sound5 = findViewById(R.id.imgSond5);
        sound6 = findViewById(R.id.imgSond6);
        sound7 = findViewById(R.id.imgSond7);

        inputFunctionBar = findViewById(R.id.inputFunctionBar);

        if (maskBlankFrame != null) {
            maskBlankFrame.setOnClickListener(onClickListener);
        }

        if (callMaskBlankFrame != null) {
            callMaskBlankFrame.setOnClickListener(onClickListener);
        }

        if (postMaskBlankFrame != null) {
            postMaskBlankFrame.setOnClickListener(onClickListener);
        }

        if (inputBtnSticker != null) {
            inputBtnSticker.setOnClickListener(onClickListener);
        }

        if (inputBtnPhoto != null) {
            inputBtnPhoto.setOnClickListener(onClickListener);
        }

        if (inputBtnFile != null) {
            inputBtnFile.setOnClickListener(onClickListener);
        }

        if (inputBtnCall != null) {
            inputBtnCall.setOnClickListener(onClickListener);
        }

        if (inputBtnSchedule != null) {
            inputBtnSchedule.setOnClickListener(onClickListener);
        }

        if (inputBtnGif != null) {
            inputBtnGif.setOnClickListener(onClickListener);
        }
        if (inputBtnShareContact != null) {
            inputBtnShareContact.setOnClickListener(onClickListener);
        }

        // function box layout
        if (inputBtnBurn != null) {
            inputBtnBurn.setOnClickListener(onClickListener);
        }

        if (inputBtnMore != null) {
            inputBtnMore.setOnClickListener(onClickListener);
        }

        if (inputBtnCamera != null) {
            inputBtnCamera.setOnClickListener(onClickListener);
        }

        if (inputBtnContact != null) {
            inputBtnContact.setOnClickListener(onClickListener);
        }

        if (functionBtnGif != null) {
            functionBtnGif.setOnClickListener(onClickListener);
        }
        if (functionBtnCamera != null) {
            functionBtnCamera.setOnClickListener(onClickListener);
        }
        if (functionBtnContact != null) {
            functionBtnContact.setOnClickListener(onClickListener);
        }
        if (functionBtnVideoCall != null) {
            functionBtnVideoCall.setOnClickListener(onClickListener);
        }

        if (btnSend != null) {
            btnSend.setOnClickListener(onClickListener);
        }

        if (btnSendBurn != null) {
            btnSendBurn.setOnClickListener(onClickListener);
        }

        // Every clickable control shares one listener, which dispatches on the view id in
        // onClickListener.
        btnRecord.setOnClickListener(onClickListener);
        btnPic.setOnClickListener(onClickListener);
        btnLeftKeyboard.setOnClickListener(onClickListener);
        editMessage.setOnClickListener(onClickListener);
        imgClose.setOnClickListener(onClickListener);
        imageCloseQuote.setOnClickListener(onClickListener);
        btnGif.setOnClickListener(onClickListener);
        if (btnTopFunction != null) {
            btnTopFunction.setOnClickListener(onClickListener);
        }

        if (backBtn != null) {
            backBtn.setOnClickListener(onClickListener);
        }
        if (btnReminderDelete != null) {
            btnReminderDelete.setOnClickListener(onClickListener);
        }

        // When the input gains focus, any open panel except quote, edit or GIF collapses to normal
        // input. If the list was at its end, the scroll to the bottom runs 300 ms later, after the
        // list has been re-laid out.
        editMessage.requestFocus();
        editMessage.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (currentState != MenuState.QuoteMenu && currentState != MenuState.EditMenu && currentState != MenuState.GifMenu) {
                    showMenu(MenuState.Normal);
                    if (isAtLastMessage()) {
                        messageList.postDelayed(this::scrollMessageToBottom, 300);
                    }

                }
            }
        });

        mHandler = new Handler();

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Reads the platform status_bar_height dimension by name. getIdentifier returns 0 when it
        // is not found, and the height then stays 0.
        int statusBarHeight = 0;
        int resourceId = getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        this.statusBarHeight = statusBarHeight;
        setLocale();
        // The result is only logged. The base connectAndInitialize returns false.
        boolean connected = connectAndInitialize("com.android.chrome");
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        Log.d(this, TAG, "warm up chrome:" + connected);
        isBotChatRoom = false;
        isScheduling = false;
    }

    /**
     * Selects the last adapter position, which ListView scrolls into view.
     */
    private void scrollMessageToBottom() {
        messageList.setSelection(messageList.getAdapter().getCount() - 1);

    }

    static void runRefreshMessages(BaseChatRoomActivity activity) {
        activity.scrollMessageToBottom();
    }

    private void setScheduling(boolean scheduling) {
    }

    /**
     * Stops sensor callbacks and interrupts the sticker loader before the base class tears the
     * activity down.
     */
    @Override
    public void onDestroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        stopLoadSticker();
        super.onDestroy();
    }

    /**
     * The root view shrinking between two non-zero layouts marks the keyboard as shown. From 1800
     * to 1100 counts, while growth or a first layout (old bottom 0) changes nothing. This method
     * never clears the flag; showSoftKeyboard(false) does.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0 && oldBottom > bottom) {
            isKeyBoardShown = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 belongs to the microphone request in onTouch. Storage requests use 0 and
        // leave askingPermission as it is.
        if (requestCode == 1) {
            askingPermission = false;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Handles touches for the record label and the send buttons. While a permission prompt is open
     * every touch is consumed. The record label runs press-and-hold recording and consumes all of
     * its events. Send buttons defer to onBtnSendTouch, and other views return false.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (askingPermission) {
            return true;
        }
        if (view == textRecord) {
            boolean hasPerm = PermissionUtil.checkPermission(this, new String[]{Manifest.permission.RECORD_AUDIO});
            // Without the permission, the touch only triggers the request and is consumed.
            // Recording can begin on a later press once it has been granted.
            if (!hasPerm) {
                askingPermission = true;
                PermissionUtil.askPermission(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                return true;
            }
            // Recomputed on every event so that ACTION_UP, ACTION_MOVE and the duration-limit
            // callback all see where the finger is now.
            isOutSide = isOutSide(view, event);
            // Press: shows the recording overlay, clears both outcome flags, creates the recorder
            // once and reuses it, then starts it along with the UI refresh loop.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                callBox.setVisibility(View.VISIBLE);
                reachMaxLength = false;
                msgTooShort = false;
                if (recordUtil == null) {
                    recordUtil = RecordUtil.newInstance(this);
                }
                // Info listener: when the limit is reached, the stop and upload happen here.
                // reachMaxLength then makes the later finger lift a no-op. If the finger is
                // outside, the clip is stopped with true and not uploaded. Otherwise it is stopped
                // with false and uploaded, provided it was not too short and the file exists.
                recordUtil.init((mr, what, extra) -> {
                    // 800: maximum recording duration reached
                    if (what == 800) {
                        resetRecord();
                        reachMaxLength = true;
                        if (isOutSide) {
                            recordUtil.stop(true);
                            return;
                        } else {
                            recordUtil.stop(false);
                        }
                        if (!msgTooShort) {
                            File audioFile = new File(recordUtil.getAudioPath());
                            if (audioFile.exists()) {
                                doUploadAudioFile(audioFile);
                            }
                            Log.d(this, TAG, "record info:" + recordUtil.getAudioPath() + " x " + recordUtil.getAudioDuration());
                        }
                    }
                }, () -> msgTooShort = true);
                try {
                    recordUtil.prepareAndStart();
                    // Self-rescheduling refresher. Every 100 ms it updates the duration label and
                    // the seven volume bars while the recorder reports that it is recording, and
                    // it stops rescheduling once recording ends.
                    mHandler.post(new Runnable() {
                        private Bitmap resBitmap;

                        // Crops the lower part of the tone bitmap in proportion to vol on a 0–100
                        // scale. For a 200 px tall bitmap, vol 25 gives top = 150 and height 50.
                        // Vol 0 would give height 0, so it is bumped to a 1 px strip at top 199,
                        // because createBitmap needs a positive height.
                        private Bitmap getVolBitmap(int vol) {
                            if (resBitmap == null)
                                resBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tone_on);
                            int top = (int) ((1.0f - vol / 100.0f) * resBitmap.getHeight());
                            int height = resBitmap.getHeight() - top;
                            if (height == 0) {
                                height = 1;
                                top -= 1;
                            }
                            Bitmap bitmap = Bitmap.createBitmap(resBitmap, 0, top, resBitmap.getWidth(), height);
                            return bitmap;
                        }

                        private void setVolumeBmp(int volume, ImageView imageView) {
                            int volumePosition = getVolumePosition(volume);

                            switch (volumePosition) {
                                case 0:
                                    imageView.setImageResource(R.drawable.sound_1);
                                    break;
                                case 1:
                                    imageView.setImageResource(R.drawable.sound_2);
                                    break;
                                case 2:
                                    imageView.setImageResource(R.drawable.sound_3);
                                    break;
                                case 3:
                                    imageView.setImageResource(R.drawable.sound_4);
                                    break;
                                case 4:
                                    imageView.setImageResource(R.drawable.sound_5);
                                    break;
                            }
                        }

                        // All seven bar images receive the same level, but each call draws its own
                        // random frame for mid-range levels, so the bars move independently.
                        private void setVolumeView(int volume) {
                            setVolumeBmp(volume, sound1);
                            setVolumeBmp(volume, sound2);
                            setVolumeBmp(volume, sound3);
                            setVolumeBmp(volume, sound4);
                            setVolumeBmp(volume, sound5);
                            setVolumeBmp(volume, sound6);
                            setVolumeBmp(volume, sound7);
                        }

                        // Maps a level to one of five bar images. Below 10 is always frame 0 and
                        // above 90 is always frame 4. Anything from 10 to 90 gets a random frame
                        // from 0 to 4, so a mid-level volume shows flickering bars rather than a
                        // fixed height.
                        private int getVolumePosition(int volume) {
                            int volPos = 0;

                            if (volume < 10) {
                                volPos = 0;
                            } else if (volume > 90) {
                                volPos = 4;
                            } else {
                                volPos = new Random().nextInt(5);
                            }

                            return volPos;
                        }

                        @Override
                        public void run() {
                            if (recordUtil.isRecording()) {
                                // Below 110000 ms the label shows elapsed mm:ss. From there it
                                // shows seconds remaining before 120000 ms, plus one second. At
                                // 115000 ms that is 5000 + 1000 = 6000, which shows "06". At
                                // 110000 ms it shows "11".
                                if (recordUtil.getAudioDuration() < 110000) {
                                    textAudioDuration.setText(recordDuration.format(new Date(recordUtil.getAudioDuration())));
                                } else {
                                    textAudioDuration.setText(countDownDuration.format(new Date((120000 - recordUtil.getAudioDuration()) + 1000)));
                                }
                                setVolumeView(recordUtil.getAmplitude());
                                mHandler.postDelayed(this, 100);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                textAudioDuration.setVisibility(View.VISIBLE);
                textRecord.setTextColor(getColor(R.color.colorTextTitle));
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                callBox.setVisibility(View.GONE);
                if (recordUtil == null) {
                    return true;
                }
                resetRecord();
                if (reachMaxLength) {
                    return true;
                }
                if (isOutSide) {
                    recordUtil.stop(true);
                    return true;
                } else {
                    recordUtil.stop(false);
                }
                if (!msgTooShort) {
                    File audioFile = new File(recordUtil.getAudioPath());
                    if (audioFile.exists()) {
                        doUploadAudioFile(audioFile);
                    }
                }
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // While the finger is dragged outside, the hold button turns red. Moving back
                // inside clears the background. The text color is the same in both branches.
                if (isOutSide) {
                    btnVoiceMessage.setBackground(getDrawable(R.drawable.btn_red));
                    textRecord.setTextColor(getColor(R.color.colorTextTitle));
                } else {
                    btnVoiceMessage.setBackground(null);
                    textRecord.setTextColor(getColor(R.color.colorTextTitle));
                }
            }

            return true;
        }

        // Only the record label keeps a real in-or-out value. Any other view marks the finger as
        // outside.
        isOutSide = true;

        if (view == btnSend || view == btnSendBurn) {
            // Only the send buttons are consumed here. onBtnSendTouch decides by whether there is
            // text.
            return onBtnSendTouch(event).booleanValue();
        }
        return false;
    }

    /**
     * After normal dispatch, inspects only events whose action equals 1 while an EditText has
     * focus. The raw position is turned into the input's parent coordinates. A tap above the input
     * area, which is extended upward by the visible quote, GIF or mention frame plus the function
     * bar, closes open panels and the keyboard. The return value is always what super returned.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View view = this.getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(event);
        if (event.getAction() != 1) {
            return ret;
        }
        if (view instanceof EditText) {
            int[] leftTop = {0, 0};
            view.getLocationOnScreen(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            float x = event.getRawX() + view.getLeft() - left;
            float y = event.getRawY() + view.getTop() - top;
            // Example: input top at 1500, a 120 px quote frame and a 100 px function bar give
            // offsetY = -220, so any tap with y below 1280 counts as above the input.
            float offsetY = 0;
            if (currentState == MenuState.EditMenu || currentState == MenuState.QuoteMenu) {
                offsetY = 0 - frameQuote.getHeight();
            } else if (currentState == MenuState.GifMenu) {
                offsetY = 0 - recyclerViewGif.getHeight();
            } else if (currentState == MenuState.AtMenu) {
                offsetY = 0 - atFunctionFrame.getHeight();
            }
            offsetY -= inputFunctionBar.getHeight();
            if (y < view.getTop() + offsetY) {
                // Bottom panels close only for taps below the toolbar and status bar, so touching
                // the toolbar leaves them open.
                if (event.getRawY() > toolbar.getHeight() + statusBarHeight) {
                    if (currentState == MenuState.BottomMenu || currentState == MenuState.RecordMenu || currentState == MenuState.GifMenu || currentState == MenuState.StickerMenu) {
                        showMenu(MenuState.Normal);
                    }
                }
                // Top and call panels sit under the toolbar. Taps inside them (within
                // moreFunction's height) keep them open, and lower taps close them.
                if (currentState == MenuState.TopMenu || currentState == MenuState.CallMenu) {
                    if (event.getRawY() > toolbar.getHeight() + statusBarHeight + moreFunction.getHeight()) {
                        showMenu(MenuState.Normal);
                    }
                }
                // The keyboard hides for every tap above the input, whatever the state.
                showSoftKeyboard(false);
            }
        }
        return ret;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns the record controls to their idle look: a zeroed timer, the content text color and
     * no red background. It is called on a finger lift and when the duration limit is hit.
     */
    private void resetRecord() {
        textAudioDuration.setText("00:00");
        textRecord.setTextColor(getColor(R.color.colorTextContent));
        btnVoiceMessage.setBackground(null);
    }

    /**
     * Re-registers the root layout listener and the sensor listener each time the activity comes
     * to the front. onStop unregisters the sensor, so the two stay paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (activityRootView != null) {
            activityRootView.addOnLayoutChangeListener(this);
        }
        editMessage.setTextSize(defaultEditMessageFontSize);
        registerProximitySensorListener();
    }

    /**
     * Applies a read-to-delete interval picked elsewhere. Bot rooms ignore it. A value of 0 turns
     * burn mode off and any other value turns it on. The send button swaps only when text is
     * present, because with empty text the record button is shown instead. The icon and hint are
     * refreshed in both cases.
     */
    @Override
    public void onSetReadToDeleteSelectButton(long msTimeDel) {
        if (isBotChatRoom) {
            return;
        }
        readToDeleteTime = msTimeDel;
        int imgId = R.drawable.ic_chat_bar_burn;
        if (msTimeDel == 0) {
            inputBtnBurn.setSelected(false);
            imgId = R.drawable.ic_chat_bar_burn;
            if (editMessage.getText() != null && !editMessage.getText().toString().isEmpty()) {
                btnSend.setVisibility(View.VISIBLE);
                btnSendBurn.setVisibility(View.GONE);
            }
        } else {
            inputBtnBurn.setSelected(true);
            imgId = R.drawable.ic_chat_bar_burn_s;
            if (editMessage.getText() != null && !editMessage.getText().toString().isEmpty()) {
                btnSend.setVisibility(View.GONE);
                btnSendBurn.setVisibility(View.VISIBLE);
            }
        }
        inputBtnBurn.setImageResource(imgId);
        editMessage.setHint(getHintText());
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        isHeadsetOn();
    }

    /**
     * Stops sensor callbacks and releases the recorder whenever the activity leaves the screen,
     * even in the middle of a recording.
     */
    @Override
    public void onStop() {
        super.onStop();
        unregisterProximitySensorListener();
        if (recordUtil != null) {
            recordUtil.release();
        }
    }

    /**
     * Null-tolerant setVisibility for controls that some layouts do not contain.
     */
    public void safeSetVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * True when the last visible row is one of the final two. With 20 items, a last visible
     * position of 18 or 19 qualifies. An empty list gives -1 > -3, which is true.
     */
    public boolean isAtLastMessage() {
        return messageList.getLastVisiblePosition() > messageList.getAdapter().getCount() - 3;
    }

    /**
     * Runs on every keystroke so the send and record buttons follow the text as it is typed.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        handleTextChanged();

    }

    public abstract void doAutoPlayVoice();

    public void showNoDisturbIcon(int status) {
    }

    public void showMute(boolean isPlayAudio) {
    }

    /**
     * true hides the GIF button and the bot menu and switches btnPic to the hide selector. false
     * shows them again but leaves btnPic's image as it was.
     */
    private void setInputMode(boolean showGifButton) {
        if (showGifButton) {
            btnGif.setVisibility(View.GONE);
            if (layoutBotMenu != null) {
                layoutBotMenu.setVisibility(View.GONE);
            }
            btnPic.setImageResource(R.drawable.chat_bar_hide_selector);
        } else {
            btnGif.setVisibility(View.VISIBLE);
            if (layoutBotMenu != null) {
                layoutBotMenu.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * An empty stored locale keeps the system locale. Otherwise the JVM default locale and this
     * activity's resource configuration are both switched, so strings resolved afterwards use the
     * chosen language.
     */
    private void setLocale() {
        if (!PreferenceUtil.getInstance().getLocale().isEmpty()) {
            Locale locale = LocaleUtil.stringToLocale(PreferenceUtil.getInstance().getLocale());
            Locale.setDefault(locale);
            Configuration configuration = getResources().getConfiguration();
            configuration.locale = locale;
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }
    }

    /**
     * Central panel switch. A request for the current state returns at once, so the layout cannot
     * be refreshed without a real state change. Each case hides the other panels and shows its
     * own. Afterwards the list is re-pinned to its bottom if its last row was visible, the options
     * menu is invalidated, and handleTextChanged recomputes the send and record buttons.
     */
    public void showMenu(MenuState menu) {
        if (menu == currentState) {
            return;
        }

        currentState = menu;
        switch (currentState) {
            // Normal: plain text input. All extra panels are hidden, the picture and chat controls
            // are shown, the input takes focus, and the sticker icon returns to its untinted
            // drawable.
            case Normal:
                safeSetVisibility(this.moreFunction, View.GONE);


                safeSetVisibility(toolView, View.GONE);
                if (this.callFunction != null) {
                    this.callFunction.setVisibility(View.GONE);
                }
                safeSetVisibility(textRecord, View.GONE);
                safeSetVisibility(imgClose, View.GONE);

                safeSetVisibility(btnLeftKeyboard, View.GONE);
                safeSetVisibility(moreButton, View.GONE);
                safeSetVisibility(frameQuote, View.GONE);
                safeSetVisibility(imagePhotoQuote, View.GONE);
                safeSetVisibility(recyclerViewGif, View.GONE);
                if (atFunctionFrame != null) {
                    safeSetVisibility(atFunctionFrame, View.GONE);
                }
                safeSetVisibility(stickerBox, View.GONE);

                safeSetVisibility(btnPic, View.VISIBLE);
                safeSetVisibility(chatBox, View.VISIBLE);
                // The call and post buttons appear only outside bot and broadcast rooms, and the
                // top function button only outside broadcast rooms. Every state except delete and
                // forward repeats these three rules.
                safeSetVisibility(btnRtcCall, !isBotChatRoom && !isBroadcastRoom ? View.VISIBLE : View.GONE);
                safeSetVisibility(btnPostDisplay, (!isBotChatRoom && !isBroadcastRoom) ? View.VISIBLE : View.GONE);
                safeSetVisibility(btnTopFunction, isBroadcastRoom ? View.GONE : View.VISIBLE);
                // The record button is offered only in non-private rooms and only when the input
                // is completely empty. handleTextChanged may still change it after the switch.
                if (!isPrivateRoom && editMessage.getText().length() == 0) {
                    safeSetVisibility(btnRecord, View.VISIBLE);
                }

                if (editMessage != null) {
                    editMessage.setHint(getHintText());
                    editMessage.requestFocus();
                }

                if (inputBtnSticker != null) {
                    inputBtnSticker.setImageResource(R.drawable.ic_chat_bar_sticker);
                }
                if (mPostCardFrame != null) {
                    mPostCardFrame.setVisibility(View.GONE);
                }
                break;
            // Bottom tool grid: the keyboard hides, and btnPic gives way to the keyboard button
            // that leads back to normal input.
            case BottomMenu:
                showSoftKeyboard(false);

                safeSetVisibility(btnPic, View.GONE);
                safeSetVisibility(btnLeftKeyboard, View.VISIBLE);

                safeSetVisibility(toolView, View.VISIBLE);
                safeSetVisibility(moreFunction, View.GONE);
                safeSetVisibility(callFunction, View.GONE);
                safeSetVisibility(textRecord, View.GONE);
                safeSetVisibility(imgClose, View.GONE);

                safeSetVisibility(chatBox, View.VISIBLE);

                safeSetVisibility(moreButton, View.GONE);
                safeSetVisibility(btnRtcCall, !isBotChatRoom && !isBroadcastRoom ? View.VISIBLE : View.GONE);
                safeSetVisibility(btnPostDisplay, (!isBotChatRoom && !isBroadcastRoom) ? View.VISIBLE : View.GONE);
                safeSetVisibility(btnTopFunction, isBroadcastRoom ? View.GONE : View.VISIBLE);
                safeSetVisibility(frameQuote, View.GONE);
                safeSetVisibility(imagePhotoQuote, View.GONE);
                safeSetVisibility(recyclerViewGif, View.GONE);

                if (atFunctionFrame != null) {
                    safeSetVisibility(atFunctionFrame, View.GONE);
                }
                safeSetVisibility(stickerBox, View.GONE);

                if (mPostCardFrame != null) {
                    safeSetVisibility(mPostCardFrame, View.GONE);
                }

                if (!isPrivateRoom && editMessage.getText().length() == 0) {
                    safeSetVisibility(btnRecord, View.VISIBLE);
                }

                if (editMessage != null) {
                    editMessage.setHint(getHintText());
                }

                break;
            // Top panel. These calls have no null checks, so moreFunction, btnRtcCall,
            // btnPostDisplay and btnTopFunction must be present for this state.
            case TopMenu:
                showSoftKeyboard(false);

                btnPic.setVisibility(View.VISIBLE);
                btnLeftKeyboard.setVisibility(View.GONE);

                toolView.setVisibility(View.GONE);
                moreFunction.setVisibility(View.VISIBLE);

                if (callFunction != null) {
                    callFunction.setVisibility(View.GONE);
                }

                textRecord.setVisibility(View.GONE);
                imgClose.setVisibility(View.GONE);

                if (!isPrivateRoom && editMessage.getText().length() == 0) {
                    btnRecord.setVisibility(View.VISIBLE);
                }

                chatBox.setVisibility(View.VISIBLE);

                moreButton.setVisibility(View.GONE);
                btnRtcCall.setVisibility(!isBotChatRoom && !isBroadcastRoom ? View.VISIBLE : View.GONE);
                btnPostDisplay.setVisibility((!isBotChatRoom && !isBroadcastRoom) ? View.VISIBLE : View.GONE);
                btnTopFunction.setVisibility(isBroadcastRoom ? View.GONE : View.VISIBLE);
                frameQuote.setVisibility(View.GONE);
                imagePhotoQuote.setVisibility(View.GONE);

                btnGif.setImageResource(R.drawable.gif_selector);

                recyclerViewGif.setVisibility(View.GONE);
                if (atFunctionFrame != null) {
                    safeSetVisibility(atFunctionFrame, View.GONE);
                }
                stickerBox.setVisibility(View.GONE);
                if (mPostCardFrame != null) {
                    mPostCardFrame.setVisibility(View.GONE);
                }
                setPostImage();
                break;
            // Edit and quote share one layout: the keyboard is up and frameQuote shows what is
            // being edited or quoted.
            case EditMenu:
            case QuoteMenu:
                showSoftKeyboard(true);

                toolView.setVisibility(View.GONE);
                moreFunction.setVisibility(View.GONE);

                if (callFunction != null) {
                    callFunction.setVisibility(View.GONE);
                }

                textRecord.setVisibility(View.GONE);
                imgClose.setVisibility(View.GONE);
                if (!isPrivateRoom && editMessage.getText().length() == 0) {
                    btnRecord.setVisibility(View.VISIBLE);
                }

                chatBox.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.GONE);
                btnRtcCall.setVisibility(!isBotChatRoom && !isBroadcastRoom ? View.VISIBLE : View.GONE);
                btnPostDisplay.setVisibility((!isBotChatRoom && !isBroadcastRoom) ? View.VISIBLE : View.GONE);
                btnTopFunction.setVisibility(isBroadcastRoom ? View.GONE : View.VISIBLE);
                frameQuote.setVisibility(View.VISIBLE);

                btnGif.setImageResource(R.drawable.gif_selector);

                recyclerViewGif.setVisibility(View.GONE);
                if (atFunctionFrame != null) {
                    safeSetVisibility(atFunctionFrame, View.GONE);
                }
                stickerBox.setVisibility(View.GONE);
                if (mPostCardFrame != null) {
                    mPostCardFrame.setVisibility(View.GONE);
                }
                setPostImage();
                break;
            // GIF state: the keyboard is requested and the GIF strip is shown together with
            // frameQuote. dispatchTouchEvent measures from the GIF strip's height in this state.
            case GifMenu:
                showSoftKeyboard(true);

                btnPic.setVisibility(View.VISIBLE);
                btnLeftKeyboard.setVisibility(View.GONE);

                toolView.setVisibility(View.GONE);
                moreFunction.setVisibility(View.GONE);

                if (callFunction != null) {
                    callFunction.setVisibility(View.GONE);
                }

                textRecord.setVisibility(View.GONE);
                imgClose.setVisibility(View.GONE);
                if (!isPrivateRoom && editMessage.getText().length() == 0) {
                    btnRecord.setVisibility(View.VISIBLE);
                }

                chatBox.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.GONE);
                btnRtcCall.setVisibility(!isBotChatRoom && !isBroadcastRoom ? View.VISIBLE : View.GONE);
                btnPostDisplay.setVisibility((!isBotChatRoom && !isBroadcastRoom) ? View.VISIBLE : View.GONE);
                btnTopFunction.setVisibility(isBroadcastRoom ? View.GONE : View.VISIBLE);
                frameQuote.setVisibility(View.VISIBLE);

                recyclerViewGif.setVisibility(View.VISIBLE);
                if (atFunctionFrame != null) {
                    safeSetVisibility(atFunctionFrame, View.GONE);
                }

                stickerBox.setVisibility(View.GONE);
                if (mPostCardFrame != null) {
                    mPostCardFrame.setVisibility(View.GONE);
                }
                setPostImage();
                break;
            // Mention list state. Unlike the other input states, it does not update the record
            // button here.
            case AtMenu:
                showSoftKeyboard(true);

                btnPic.setVisibility(View.VISIBLE);
                btnLeftKeyboard.setVisibility(View.GONE);

                toolView.setVisibility(View.GONE);
                moreFunction.setVisibility(View.GONE);

                if (callFunction != null) {
                    callFunction.setVisibility(View.GONE);
                }

                textRecord.setVisibility(View.GONE);
                imgClose.setVisibility(View.GONE);

                chatBox.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.GONE);
                btnRtcCall.setVisibility(!isBotChatRoom && !isBroadcastRoom ? View.VISIBLE : View.GONE);
                btnPostDisplay.setVisibility((!isBotChatRoom && !isBroadcastRoom) ? View.VISIBLE : View.GONE);
                btnTopFunction.setVisibility(isBroadcastRoom ? View.GONE : View.VISIBLE);
                frameQuote.setVisibility(View.GONE);
                imagePhotoQuote.setVisibility(View.GONE);

                recyclerViewGif.setVisibility(View.GONE);
                if (atFunctionFrame != null) {
                    safeSetVisibility(atFunctionFrame, View.VISIBLE);
                }
                if (editMessage != null) {
                    editMessage.setHint(getHintText());
                    editMessage.requestFocus();
                }
                stickerBox.setVisibility(View.GONE);
                if (mPostCardFrame != null) {
                    mPostCardFrame.setVisibility(View.GONE);
                }
                setPostImage();
                break;
            // Recording layout: the hold-to-record label and its close button appear, and
            // btnRecord is hidden. handleTextChanged returns early in this state, so nothing turns
            // it back on.
            case RecordMenu:
                showSoftKeyboard(false);

                safeSetVisibility(btnPic, View.VISIBLE);
                safeSetVisibility(textRecord, View.VISIBLE);
                safeSetVisibility(imgClose, View.VISIBLE);

                safeSetVisibility(chatBox, View.VISIBLE);
                safeSetVisibility(btnLeftKeyboard, View.GONE);

                safeSetVisibility(toolView, View.GONE);
                safeSetVisibility(moreFunction, View.GONE);

                safeSetVisibility(callFunction, View.GONE);

                safeSetVisibility(btnRecord, View.GONE);
                safeSetVisibility(moreButton, View.GONE);
                safeSetVisibility(frameQuote, View.GONE);
                safeSetVisibility(imagePhotoQuote, View.GONE);
                safeSetVisibility(stickerBox, View.GONE);
                if (atFunctionFrame != null) {
                    safeSetVisibility(atFunctionFrame, View.GONE);
                }
                if (mPostCardFrame != null) {
                    safeSetVisibility(mPostCardFrame, View.GONE);
                }
                safeSetVisibility(btnRtcCall, !isBotChatRoom && !isBroadcastRoom ? View.VISIBLE : View.GONE);
                safeSetVisibility(btnPostDisplay, (!isBotChatRoom && !isBroadcastRoom) ? View.VISIBLE : View.GONE);
                safeSetVisibility(btnTopFunction, isBroadcastRoom ? View.GONE : View.VISIBLE);

                break;
            // Shows the post card frame, the only state that makes it visible.
            case PostMenu:
                showSoftKeyboard(false);

                btnPic.setVisibility(View.VISIBLE);
                btnLeftKeyboard.setVisibility(View.GONE);

                toolView.setVisibility(View.GONE);
                moreFunction.setVisibility(View.GONE);

                if (callFunction != null) {
                    callFunction.setVisibility(View.GONE);
                }

                textRecord.setVisibility(View.GONE);
                imgClose.setVisibility(View.GONE);
                if (!isPrivateRoom && editMessage.getText().length() == 0) {
                    btnRecord.setVisibility(View.VISIBLE);
                }

                chatBox.setVisibility(View.VISIBLE);

                moreButton.setVisibility(View.GONE);
                btnRtcCall.setVisibility(!isBotChatRoom && !isBroadcastRoom ? View.VISIBLE : View.GONE);
                btnPostDisplay.setVisibility((!isBotChatRoom && !isBroadcastRoom) ? View.VISIBLE : View.GONE);
                btnTopFunction.setVisibility(isBroadcastRoom ? View.GONE : View.VISIBLE);
                frameQuote.setVisibility(View.GONE);
                imagePhotoQuote.setVisibility(View.GONE);
                btnGif.setImageResource(R.drawable.gif_selector);

                recyclerViewGif.setVisibility(View.GONE);
                if (atFunctionFrame != null) {
                    safeSetVisibility(atFunctionFrame, View.GONE);
                }
                stickerBox.setVisibility(View.GONE);
                if (mPostCardFrame != null) {
                    safeSetVisibility(mPostCardFrame, View.VISIBLE);
                }
                setPostImage();
                break;

            // Shows the call panel, the only state that makes callFunction visible.
            case CallMenu:
                showSoftKeyboard(false);

                btnPic.setVisibility(View.VISIBLE);
                btnLeftKeyboard.setVisibility(View.GONE);

                toolView.setVisibility(View.GONE);
                moreFunction.setVisibility(View.GONE);

                if (callFunction != null) {
                    callFunction.setVisibility(View.VISIBLE);
                }

                textRecord.setVisibility(View.GONE);
                imgClose.setVisibility(View.GONE);
                if (!isPrivateRoom && editMessage.getText().length() == 0) {
                    btnRecord.setVisibility(View.VISIBLE);
                }

                chatBox.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.GONE);
                btnRtcCall.setVisibility(!isBotChatRoom && !isBroadcastRoom ? View.VISIBLE : View.GONE);
                btnPostDisplay.setVisibility((!isBotChatRoom && !isBroadcastRoom) ? View.VISIBLE : View.GONE);
                btnTopFunction.setVisibility(isBroadcastRoom ? View.GONE : View.VISIBLE);
                frameQuote.setVisibility(View.GONE);
                imagePhotoQuote.setVisibility(View.GONE);

                btnGif.setImageResource(R.drawable.gif_selector);
                recyclerViewGif.setVisibility(View.GONE);
                if (atFunctionFrame != null) {
                    safeSetVisibility(atFunctionFrame, View.GONE);
                }
                stickerBox.setVisibility(View.GONE);
                if (mPostCardFrame != null) {
                    mPostCardFrame.setVisibility(View.GONE);
                }
                setPostImage();
                break;
            // Sticker panel: the input takes focus but the keyboard is then hidden, so the sticker
            // box takes the keyboard's place. The sticker icon is tinted to mark the open panel.
            case StickerMenu:
                toolView.setVisibility(View.GONE);
                if (moreFunction != null) {
                    safeSetVisibility(moreFunction, View.GONE);
                }
                if (callFunction != null) {
                    safeSetVisibility(callFunction, View.GONE);
                }

                safeSetVisibility(textRecord, View.GONE);
                safeSetVisibility(imgClose, View.GONE);
                if (!isPrivateRoom && editMessage.getText().length() == 0) {
                    btnRecord.setVisibility(View.VISIBLE);
                }

                btnPic.setVisibility(View.VISIBLE);
                btnLeftKeyboard.setVisibility(View.GONE);

                safeSetVisibility(chatBox, View.VISIBLE);

                safeSetVisibility(moreButton, View.GONE);
                if (btnRtcCall != null) {
                    safeSetVisibility(btnRtcCall, !isBotChatRoom && !isBroadcastRoom ? View.VISIBLE : View.GONE);
                }
                safeSetVisibility(btnPostDisplay, ((!isBotChatRoom && !isBroadcastRoom)) ? View.VISIBLE : View.GONE);
                safeSetVisibility(btnTopFunction, isBroadcastRoom ? View.GONE : View.VISIBLE);
                safeSetVisibility(frameQuote, View.GONE);
                safeSetVisibility(imagePhotoQuote, View.GONE);

                safeSetVisibility(stickerBox, View.VISIBLE);

                if (editMessage != null) {
                    editMessage.setHint(getHintText());
                    editMessage.requestFocus();
                }
                showSoftKeyboard(false);
                if (inputBtnSticker != null) {
                    inputBtnSticker.setImageDrawable(Tools.getVectorDrawableWithColor(R.color.colorButton, R.drawable.ic_chat_bar_sticker));
                }
                break;
            // Selection modes for delete and forward: the whole chat input box is hidden and only
            // the more button is shown. The fold bars, pin list and every top button are hidden
            // too.
            case DeleteMenu:
            case ForwardMenu:
                if (scheduleMessageFoldLayout != null) {
                    scheduleMessageFoldLayout.setVisibility(View.GONE);
                }
                if (pinMessageFoldLayout != null) {
                    pinMessageFoldLayout.setVisibility(View.GONE);
                }
                if (pinMessageList != null) {
                    pinMessageList.setVisibility(View.GONE);
                }
                toolView.setVisibility(View.GONE);
                if (moreFunction != null) {
                    moreFunction.setVisibility(View.GONE);
                }
                if (callFunction != null) {
                    callFunction.setVisibility(View.GONE);
                }

                textRecord.setVisibility(View.GONE);
                imgClose.setVisibility(View.GONE);
                if (!isPrivateRoom && editMessage.getText().length() == 0) {
                    btnRecord.setVisibility(View.VISIBLE);
                }

                chatBox.setVisibility(View.GONE);
                moreButton.setVisibility(View.VISIBLE);

                if (btnRtcCall != null) {
                    btnRtcCall.setVisibility(View.GONE);
                }
                btnPostDisplay.setVisibility(View.GONE);
                btnTopFunction.setVisibility(View.GONE);
                frameQuote.setVisibility(View.GONE);
                imagePhotoQuote.setVisibility(View.GONE);
                recyclerViewGif.setVisibility(View.GONE);
                if (atFunctionFrame != null) {
                    safeSetVisibility(atFunctionFrame, View.GONE);
                }

                showSoftKeyboard(false);
                stickerBox.setVisibility(View.GONE);
                if (mPostCardFrame != null) {
                    mPostCardFrame.setVisibility(View.GONE);
                }
                break;

            default: {
            }
        }

        // Re-pins only when the very last row is visible. -1 means nothing has been laid out yet.
        if (messageList.getLastVisiblePosition() != -1 && messageList.getLastVisiblePosition() == messageList.getAdapter().getCount() - 1) {
            messageList.invalidate();
            messageList.addOnLayoutChangeListener(onMessageLayoutChange);
        }
        invalidateOptionsMenu();
        // Runs last so the send or record button matches the text under the new state's rules.
        handleTextChanged();
    }

    /**
     * toggleSoftInput flips the keyboard, so the flag blocks a second show that would close it
     * again. Showing also re-pins the list and sends a typing notice. Hiding always clears the
     * flag and uses btnRecord's window token, which is valid once the view is attached.
     */
    public void showSoftKeyboard(boolean fShowKeyboard) {
        if (inputMethodManager != null) {
            if (fShowKeyboard && !isKeyBoardShown) {
                isKeyBoardShown = true;
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
                if (messageList.getLastVisiblePosition() != -1 && messageList.getLastVisiblePosition() == messageList.getAdapter().getCount() - 1) {
                    messageList.invalidate();
                    messageList.addOnLayoutChangeListener(onMessageLayoutChange);
                }
                sendIsTypingMessage();
            } else if (!fShowKeyboard) {
                isKeyBoardShown = false;
                inputMethodManager.hideSoftInputFromWindow(btnRecord.getWindowToken(), 0);
            }
        }
    }

    public void sendIsTypingMessage() {

    }

    public void setPostImage() {

    }

    /**
     * The name is parsed as a numeric drawable resource id, and a non-numeric name throws
     * NumberFormatException.
     */
    private void applyDefaultWallpaper(String resourceId) {
        mChatRoomBackgroundImg.setImageResource(Integer.parseInt(resourceId));
    }

    private void applyDefaultWhiteWallpaper() {
    }

    private void applyFilePathWallpaper(String localPath) {
        Tools.displayImageFromFilePath(this, mChatRoomBackgroundImg, localPath);
    }

    /**
     * A null or empty room name means the room has no wallpaper of its own and falls back to the
     * global one.
     */
    private boolean needApplyGlobalWallpaper(String roomWallpaperName) {
        return roomWallpaperName == null || roomWallpaperName.isEmpty();
    }

    private boolean checkIsDefaultResource(String roomWallpaperName) {
        return false;
    }

    private String getChatWallpaperFilePath(String globalRoomWallpaperName) {
        return "";
    }

    /**
     * A built-in resource name is applied directly. Otherwise the name resolves to a file path,
     * and an empty path falls back to the plain default wallpaper.
     */
    public void applyCustomizeRoomWallpaper(String roomWallpaperName) {
        if (checkIsDefaultResource(roomWallpaperName)) {
            applyDefaultWallpaper(roomWallpaperName);
            return;
        }
        String localPath = getChatWallpaperFilePath(roomWallpaperName);
        if (localPath.isEmpty()) {
            applyDefaultWhiteWallpaper();
        } else {
            applyFilePathWallpaper(localPath);
        }
    }

    /**
     * The room's own wallpaper wins. Without one the global name is used, and an empty global name
     * gives the default white wallpaper. Example: room "" with global "" applies white, while room
     * "x" ignores the global name. The global name must be non-null whenever the room name is
     * empty.
     */
    public void applyChatWallpaper(String globalRoomWallpaperName, String roomWallpaperName) {
        Log.d(this, TAG, "globalRoomWallpaperName: " + globalRoomWallpaperName + ", roomWallpaperName: " + roomWallpaperName);
        if (needApplyGlobalWallpaper(roomWallpaperName)) {
            if (globalRoomWallpaperName.isEmpty()) {
                applyDefaultWhiteWallpaper();
            } else {
                applyCustomizeRoomWallpaper(globalRoomWallpaperName);
            }
        } else {
            applyCustomizeRoomWallpaper(roomWallpaperName);
        }
    }

    public abstract void functionClick(FunctionType functionType);

    public abstract void selectLastItem();

    public abstract void switchBurn(boolean needWarning);

    public abstract void updateInputText();

    public abstract void sendEditMessage(float fontSize);

    public abstract void sendMessage(float fontSize);

    public abstract void sendQuoteMessage(float fontSize);

    public abstract void sendScheduleMessage(long scheduleTime);

    public abstract void doUploadAudioFile(File file);

    public abstract void handleScrollBar();

    public abstract void sendSticker(StickerBean stickerBean);

    public enum FunctionType {
        Camera,
        ShareContact,
        VideoCall
    }

    /**
     * One click handler for every control, switching on the view id. Several branches stop early
     * while a recording is running or while a permission is missing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The close button on the recording layout requests the keyboard first. It then
                // does nothing more if recording is still running; otherwise it returns to normal
                // input, resets the mode to 0 and lets the subclass refresh the input text.
                case R.id.btnClose:
                    showSoftKeyboard(true);

                    if (recordUtil != null && recordUtil.isRecording()) {
                        return;
                    }
                    if (currentState != MenuState.Normal) {
                        showMenu(MenuState.Normal);
                    }
                    currentMode = 0;
                    updateInputText();
                    break;
                case R.id.back_btn:
                    finish();
                    break;

                case R.id.btnRecord:
                    showMenu(MenuState.RecordMenu);
                    currentMode = 1;

                    setScheduling(false);
                    break;
                case R.id.btnLeftKeyboard:
                    showSoftKeyboard(true);
                    showMenu(MenuState.Normal);
                    break;
                // Tapping the input hands control to the subclass through selectLastItem. An open
                // panel other than quote, edit or GIF then closes, with the keyboard shown.
                // Otherwise a typing notice is sent.
                case R.id.editMessage:
                    selectLastItem();
                    if (currentState != MenuState.Normal && currentState != MenuState.QuoteMenu && currentState != MenuState.EditMenu && currentState != MenuState.GifMenu) {
                        showSoftKeyboard(true);
                        showMenu(MenuState.Normal);
                    } else {
                        sendIsTypingMessage();
                    }
                    break;
                // The subclass toggles burn mode first, and the send buttons are swapped after it.
                // With empty text nothing is swapped, because the record button is showing
                // instead.
                case R.id.inputBtnBurn:
                    switchBurn(false);

                    setScheduling(false);

                    if (editMessage.getText().toString().isEmpty())
                        return;

                    if (!inputBtnBurn.isSelected()) {
                        btnSend.setVisibility(View.VISIBLE);
                        if (btnSendBurn != null)
                            btnSendBurn.setVisibility(View.GONE);
                    } else {
                        btnSend.setVisibility(View.GONE);
                        if (btnSendBurn != null)
                            btnSendBurn.setVisibility(View.VISIBLE);
                    }

                    break;
                case R.id.btnSticker:
                    if (currentState != MenuState.StickerMenu) {
                        showSoftKeyboard(false);
                        showMenu(MenuState.StickerMenu);
                    } else {
                        showSoftKeyboard(true);
                        showMenu(MenuState.Normal);
                    }
                    break;
                case R.id.btnGif:
                    if (currentState != MenuState.GifMenu) {
                        showMenu(MenuState.GifMenu);
                    } else {
                        showSoftKeyboard(true);
                        showMenu(MenuState.Normal);
                    }
                    break;
                case R.id.btnPic:
                    // The bottom tool grid opens only while the GIF button is visible, which is
                    // the case outside the mode that setInputMode(true) sets.
                    if (btnGif.getVisibility() != View.VISIBLE) {
                        break;
                    }
                    showMenu(MenuState.BottomMenu);
                    break;
                case R.id.inputBtnFile:
                    // Without storage access the request goes out with code 0 and the tap ends.
                    // onRequestPermissionsResult does not resume the action, so the user taps
                    // again after granting.
                    if (!PermissionUtil.checkPermission(BaseChatRoomActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                        PermissionUtil.askPermission(BaseChatRoomActivity.this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                        return;
                    }
                    if (recordUtil != null && recordUtil.isRecording()) {
                        return;
                    }
                    showFileChooser();
                    setScheduling(false);
                    break;
                case R.id.inputBtnSchedule:
                    if (isBotChatRoom) {
                        return;
                    }
                    setScheduling(!isScheduling);
                    break;
                case R.id.txtCamera:
                    functionClick(FunctionType.Camera);
                    setScheduling(false);
                    break;
                case R.id.txtShareContact:
                    functionClick(FunctionType.ShareContact);
                    setScheduling(false);
                    break;
                case R.id.txtVideoCall:
                    functionClick(FunctionType.VideoCall);
                    setScheduling(false);
                    break;
                // Opens the picture flow, subject to its own permission and recording checks, and
                // then also reports a video-call function click to the subclass.
                case R.id.inputBtnMore:
                    selectPicture();
                    functionClick(FunctionType.VideoCall);
                    setScheduling(false);
                    break;
                case R.id.inputBtnCall:
                    setScheduling(false);
                    break;
                case R.id.inputBtnPhoto:
                    if (!PermissionUtil.checkPermission(BaseChatRoomActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                        PermissionUtil.askPermission(BaseChatRoomActivity.this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                        return;
                    }
                    if (recordUtil != null && recordUtil.isRecording()) {
                        return;
                    }
                    // Broadcast rooms use their own picture launcher, and every other room uses
                    // the chat-room one.
                    if (isBroadcastRoom) {
                        PictureUtil.launchImageAppFromBroadcastRoom(BaseChatRoomActivity.this);
                    } else {
                        PictureUtil.launchImageAppFromChatRoom(BaseChatRoomActivity.this);
                    }
                    setScheduling(false);
                    break;
                case R.id.inputIcon:
                    if (isBotChatRoom) {
                        return;
                    }

                    break;
                // Closing the quote frame in edit mode also clears the input. In quote mode the
                // typed text is kept.
                case R.id.imageCloseQuote:
                    if (currentState == MenuState.EditMenu) {
                        editMessage.setText("");
                    }
                    showMenu(MenuState.Normal);
                    break;
                case R.id.inputBtnSticker:
                    if (currentState != MenuState.StickerMenu) {
                        showSoftKeyboard(false);
                        showMenu(MenuState.StickerMenu);
                    } else {
                        showSoftKeyboard(true);
                        showMenu(MenuState.Normal);
                    }

                    setScheduling(false);

                    break;
            }
        }
    };

    /**
     * Send-button touch handler. With an empty input it returns false and does not consume the
     * event. With text it consumes every action and sends only on ACTION_UP. A consumed touch does
     * not reach the button's click listener.
     */
    private Boolean onBtnSendTouch(MotionEvent event) {
        if (editMessage.getText().length() == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            btnSendUpInside();
        }
        return true;
    }

    /**
     * Same storage permission and recording guards as the photo button, then opens the chat-room
     * picture picker.
     */
    private void selectPicture() {
        if (!PermissionUtil.checkPermission(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            PermissionUtil.askPermission(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            return;
        }
        if (recordUtil != null && recordUtil.isRecording()) {
            return;
        }
        PictureUtil.launchImageAppFromChatRoom(this);
    }

    /**
     * Asks for any openable file of any MIME type through a system chooser. The result returns to
     * onActivityResult with request code 38, and a short toast appears when no activity can handle
     * the intent.
     */
    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "Files"), 38);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Looks up the default sensor of type 8 and registers this activity with delay setting 3.
     * Events arrive in onSensorChanged.
     */
    private void registerProximitySensorListener() {
        sensorManager = ((SensorManager) getSystemService(SENSOR_SERVICE));
        sensor = sensorManager.getDefaultSensor(8);
        sensorManager.registerListener(this, sensor, 3);
    }

    /**
     * unregisterListener(this) removes this listener from every sensor it was registered for, not
     * only the one looked up here.
     */
    private void unregisterProximitySensorListener() {
        sensorManager = ((SensorManager) getSystemService(SENSOR_SERVICE));
        sensor = sensorManager.getDefaultSensor(8);
        sensorManager.unregisterListener(this);
    }

    public void removeScreenOnFlag() {
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Interrupting only signals the loader thread. Any exception from the call is ignored so that
     * onDestroy continues.
     */
    private void stopLoadSticker() {
        try {
            if (loadStickerThread != null) {
                loadStickerThread.interrupt();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Tags the view with its bean before checking the file, so a click handler can still read the
     * bean when the image is absent. When the file is absent the view keeps whatever image it
     * already had.
     */
    private void setSticker(ImageView imageView, StickerBean stickerBean) {
        File sticker = new File(GlobalData.getStickerPath(stickerBean.getProductId(), stickerBean.getStickerId()));
        imageView.setTag(stickerBean);
        if (sticker.exists()) {
            imageView.setImageBitmap(ImageCache.getInstance().getStickerBitmap(sticker.getAbsolutePath()));
        }
    }

    /**
     * Rebuilds the history page in place after a sticker is sent. If page 0 is the RelativeLayout
     * placeholder, it is swapped for a fresh ScrollView. The grid is then redrawn with 60dp cells
     * using the same four-column padding rule as loadStickerData.
     */
    private void refreshHistoryStickersView() {
        View view = null;
        if (pagerAdapter.getView(0) instanceof RelativeLayout) {
            pagerAdapter.views.remove(0);
            view = new ScrollView(this);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pagerAdapter.views.add(0, view);
        }
        // By this point page 0 is a ScrollView, either newly created above or built by
        // loadStickerData. Its old contents are dropped before the grid is rebuilt.
        ScrollView scrollView = (ScrollView) pagerAdapter.getView(0);
        scrollView.removeAllViews();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int imgSize = (int) (60 * scale + 0.5f);
        int px = (int) (4 * scale + 0.5f);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imgSize, imgSize);
        LinearLayout.LayoutParams strokeParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        strokeParams.weight = 1;
        LinearLayout parentLayout = new LinearLayout(this);
        parentLayout.setLayoutParams(layoutParams);
        parentLayout.setPadding(0, 0, 0, px);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(parentLayout);

        StickerProductBean productBean = this.historyStickers;
        LinearLayout childLayout = null;
        for (int i = 0; i < productBean.getStickers().size(); i++) {
            if (i % 4 == 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                childLayout = new LinearLayout(this);
                childLayout.setLayoutParams(params);
                parentLayout.addView(childLayout);
            }

            StickerBean stickerBean = productBean.getStickers().get(i);

            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(imageParams);
            childLayout.addView(imageView);
            setSticker(imageView, stickerBean);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHistoryStickerClick(v);
                }
            });

            if (i % 4 == 3) {
                // do nothing
            } else {
                FrameLayout frame = new FrameLayout(this);
                frame.setLayoutParams(strokeParams);
                childLayout.addView(frame);
            }
        }

        // Example: 5 history stickers leave one image and a spacer in the last row. rest = 3 then
        // adds blank, spacer, blank, spacer, blank, giving four cells.
        int rest = 4 - productBean.getStickers().size() % 4;
        if (rest < 4) {
            for (int i = 0; i < rest; i++) {
                FrameLayout frameImg = new FrameLayout(this);
                frameImg.setLayoutParams(imageParams);
                childLayout.addView(frameImg);
                if (i < rest - 1) {
                    FrameLayout frame = new FrameLayout(this);
                    frame.setLayoutParams(strokeParams);
                    childLayout.addView(frame);
                }
            }
        }
    }

    /**
     * Same action as a product sticker: send it, then move it to the front of the history.
     */
    private void onHistoryStickerClick(View v) {
        sendSticker((StickerBean) v.getTag());
        addToHistoryStickers((StickerBean) v.getTag());
    }

    /**
     * Maps preset intervals in milliseconds to indexes 0–7. 30000 gives 3 and 1800000 gives 7,
     * while any unlisted value, such as 45000, falls to 0.
     */
    private int transferMillisecondToValue(int millisecond) {
        int value = 0;
        switch (millisecond) {
            case 0:
                value = 0;
                break;
            case 5000:
                value = 1;
                break;
            case 10000:
                value = 2;
                break;
            case 30000:
                value = 3;
                break;
            case 60000:
                value = 4;
                break;
            case 300000:
                value = 5;
                break;
            case 600000:
                value = 6;
                break;
            case 1800000:
                value = 7;
                break;
        }
        return value;
    }

    /**
     * Picks a unit from the size of the interval: seconds below one minute, minutes below one
     * hour, hours below one day, days otherwise. It returns the plural string when the resulting
     * count is above 1 (apart from one specific constant) and "" otherwise. 90000 ms gives 1
     * minute and "", and 180000 ms gives 3 minutes and the plural string.
     */
    public String getTimeName(long time) {
        String name = "";
        if (time == 0) {
            return "";
        }
        long value;
        if (time < 60000) {
            value = time / 1000;
        } else if (time < 60000) {
            value = time / 1000;
        } else if (time < 3600000) {
            value = time / 60000;
        } else if (time < 86400000) {
            value = time / 3600000;
        } else {
            value = time / 86400000;
        }
        return value > 1 && value != 1261440000000L ? getString(R.string.plural) : name;
    }

    /**
     * Base version reports no connection. onCreate only logs the result.
     */
    public boolean connectAndInitialize(String packageName) {
        return false;
    }

    /**
     * Base hint is empty. showMenu and onSetReadToDeleteSelectButton apply it to the input.
     */
    private String getHintText() {
        return "";
    }
}
