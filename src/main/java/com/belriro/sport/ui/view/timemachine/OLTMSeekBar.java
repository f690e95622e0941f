/*
 * Draws a horizontal bar of match minutes and lets the user drag a thumb to pick a bet minute.
 * initValue sets the sizes after layout. getPosByMins and getCurMins convert between absolute
 * minutes and x positions, using the style's minute window (0 to 90, 45 to 90, or 80 minus
 * mDefMinBetTime to 90) and the shared pixels-per-minute scale. dispatchDraw paints the track, the
 * passed-time tip, the ticks and the thumb from mTimePassMin and mBetTime. Callers push state
 * through updateSeekBar, setStyle and setCollapsing, while touches go through onUpdateBetTime,
 * which clamps the minute, redraws and notifies the weakly held listener.
 */
package com.belriro.sport.ui.view.timemachine;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.belriro.sport.R;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.ui.view.OLScreenUtils;

import java.lang.ref.WeakReference;

/**
 * A FrameLayout subclass, so setCollapsing can give it margins in a FrameLayout parent; its own
 * drawing happens in dispatchDraw after any children.
 */
public class OLTMSeekBar extends android.widget.FrameLayout {
    /**
     * Style codes passed to setStyle, and each one fixes the minute window: 1H shows 0 to 90, 2H
     * shows 45 to 90, and 4X shows 80 minus mDefMinBetTime to 90.
     */
    public static int TM_SEEK_BAR_STYLE_1H = 0;
    public static int TM_SEEK_BAR_STYLE_2H = 1;
    public static int TM_SEEK_BAR_STYLE_4X = 2;

    private String DEBUG_TAG = "OLTMSeekBar";

    private Context mContext;

    /**
     * Thumb size in pixels. Half of it is the inset at each end of the track, and BAR_HEIGHT_RATE
     * of it is the track's thickness.
     */
    private static int THUMB_DIAMETER = OLScreenUtils.dp2px(25);
    private static float BAR_HEIGHT_RATE = 0.4f;
    private static int TIME_PASS_TIP_WIDTH = OLScreenUtils.dp2px(24);
    private static int TIME_PASS_TIP_HEIGHT = OLScreenUtils.dp2px(15);
    private static int TIME_PASS_TIP_ANCHOR = OLScreenUtils.dp2px(5);
    /**
     * These text sizes go straight to Paint.setTextSize, so they are raw pixels, unlike the
     * dp-converted sizes above.
     */
    private static int TIME_PASS_TEXT_SIZE = 30;
    private static int TITLE_TEXT_SIZE = 20;
    private static int BET_TIME_TIP_WIDTH = OLScreenUtils.dp2px(30);
    private static int BET_TIME_TIP_ANCHOR = OLScreenUtils.dp2px(5);
    private static int BET_TIME_TIP_HEIGHT = OLScreenUtils.dp2px(15);
    private static int BET_TIME_TEXT_SIZE = 40;
    private static int MARKER_WIDTH = OLScreenUtils.dp2px(2);

    private static int TIME_PASS_BAR_COLOR = Color.parseColor("#ff828282");
    private static int LEFT_BAR_COLOR_BEGIN = Color.parseColor("#ffff9900");
    private static int LEFT_BAR_COLOR_END = Color.parseColor("#ffe81515");
    private static int RIGHT_BAR_COLOR_BEGIN = Color.parseColor("#ff0242e5");
    private static int RIGHT_BAR_COLOR_END = Color.parseColor("#fffa0000");
    private static int TIME_PASS_TIP_COLOR = Color.parseColor("#ff828282");
    private static int BET_TIME_TIP_COLOR_BEGIN = Color.parseColor("#ffff9900");
    private static int BET_TIME_TIP_COLOR_END = Color.parseColor("#ffff6200");
    private static int MARKER_COLOR = Color.parseColor("#e0ffffff");

    private static double INDICATOR_SHORT_SCALE = 0.45;
    private static double INDICATOR_SHORT_IMG_RATIO = 0.26003937739143357;

    /**
     * Heights in dp, converted by setCollapsing for the collapsed and expanded states.
     */
    public static int COLLAPSING_HEIGHT = 30;
    public static int FULL_HEIGHT = 55;

    private int mWidth;
    private int mHeight;
    private int mThumbRadius;
    /**
     * Track length in pixels: the view width minus one thumb diameter, so the thumb's centre stays
     * inside the view at both ends.
     */
    private int mBarWidth;
    private int mBarHeight;
    private Drawable mDrawableThumb = null;
    /**
     * Holds mBarWidth / mGameMins, which is pixels per minute, and getCurMins divides by it. It is
     * zero until the first layout supplies mBarWidth.
     */
    private float mMinPerPx;
    private boolean mThumbMoving = false;
    /**
     * Selected minute and elapsed minute, kept as absolute match minutes in every style; the
     * defaults draw minute 45 and minute 0 until updateSeekBar is called.
     */
    private int mBetTime = 45;
    private int mTimePassMin = 0;
    private int mStyle = TM_SEEK_BAR_STYLE_2H;
    private int mGameMins = 90;//整场比赛的分钟时长
    /**
     * Replaced in Init by the value cached with the login data. It widens the 4X window and raises
     * the floors applied in updateSeekBar.
     */
    private int mDefMinBetTime = 6;//允许投注的最小时长
    private Boolean mCollapsing = false;//是否收起控件
    /**
     * Held weakly, so the caller must keep its own reference or the callbacks stop once the
     * listener is collected.
     */
    private WeakReference<OLTMSeekBarListener> mListener;

    private Paint mPaintDebug = new Paint();
    private Paint mPaintBar = new Paint();
    private Paint mPaintTip = new Paint();
    private Paint mPaintMarker = new Paint();
    private Paint mPaintTitle = new Paint();

    /**
     * The one- and two-argument forms chain to the three-argument constructor, which sets up the
     * paints and calls Init.
     */
    public OLTMSeekBar(Context context) {
        this(context, null, 0);
        Init(context);
    }

    public OLTMSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Init(context);
    }

    public OLTMSeekBar(Context context, AttributeSet attrs,int defaultStyle) {
        super(context, attrs, defaultStyle);

        mPaintDebug.setAntiAlias(true);
        mPaintDebug.setStrokeWidth(1);
        mPaintDebug.setStyle(Paint.Style.STROKE);
        mPaintDebug.setColor(Color.parseColor("#C0C0C0"));

        mPaintBar.setAntiAlias(true);
        mPaintBar.setStyle(Paint.Style.FILL);
        mPaintBar.setStrokeWidth(OLScreenUtils.dp2px(1));

        mPaintTip.setAntiAlias(true);
        mPaintTip.setStyle(Paint.Style.FILL);
        // A software layer lets the shadow set on mPaintTip show under the rounded tip boxes,
        // because hardware rendering on many Android versions draws shadow layers only for text.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mPaintTip);
        mPaintTip.setTextAlign(Paint.Align.CENTER);

        mPaintMarker.setAntiAlias(true);
        mPaintMarker.setStyle(Paint.Style.FILL);
        mPaintMarker.setColor(MARKER_COLOR);

        Init(context);
    }

    /**
     * Loads the thumb drawable and waits for the first global layout to compute sizes, since width
     * and height are 0 before that. It also reads the minimum bet time, so the CacheDataManager
     * login instance must exist when the view is built.
     */
    private void Init(Context context) {
        mContext = context;
        mDrawableThumb = context.getResources().getDrawable(R.drawable.ic_time_machine_thumb, null);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so this listener sizes the view once; later size changes arrive
                // through onSizeChanged and onLayout.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initValue(getWidth(), getHeight());
                initView();
            }
        });

        mDefMinBetTime = CacheDataManager.getInstance().getLoginInstance().getTimeMachineMinBetTime();
    }

    private void drawDebguLine(Canvas canvas) {
        RectF rect = new RectF(0, 0, mWidth, mHeight);
        canvas.drawRect(rect, mPaintDebug);
    }


    /**
     * Paints the track as three adjacent strips at mid-height: grey from the start to the passed
     * minute, a gradient from there to the bet minute, and a second gradient from the bet minute
     * to the end. All three share mPaintBar, so each step resets the shader, style and color
     * before drawing.
     */
    private void drawBackground(Canvas canvas) {
        int timePassPos = getPosByMins(mTimePassMin);

        //1. 绘制过去的时间部分
        mPaintBar.setShader(null);
        mPaintBar.setColor(TIME_PASS_BAR_COLOR);
        mPaintBar.setStyle(Paint.Style.FILL);
        RectF timePassBarRect = new RectF(
                mThumbRadius,
                mHeight / 2 - mBarHeight / 2,
                timePassPos,
                mHeight / 2 + mBarHeight / 2
        );

        //背景色
        canvas.drawRect(timePassBarRect, mPaintBar);
        //边框
        mPaintBar.setStyle(Paint.Style.STROKE);
        // The passed strip is outlined on its top, left and bottom only, because its right edge
        // meets the bet strip.
        mPaintBar.setColor(Color.parseColor("#80FFFFFF"));
        canvas.drawLine(timePassBarRect.left, timePassBarRect.top, timePassBarRect.right, timePassBarRect.top, mPaintBar);
        canvas.drawLine(timePassBarRect.left, timePassBarRect.top, timePassBarRect.left, timePassBarRect.bottom, mPaintBar);
        canvas.drawLine(timePassBarRect.left, timePassBarRect.bottom, timePassBarRect.right, timePassBarRect.bottom, mPaintBar);

        //2. 带渐变色的投注范围
        LinearGradient backTimePassGradient = new LinearGradient(
                timePassPos, 0,
                getPosByMins(mBetTime), 0,
                LEFT_BAR_COLOR_BEGIN,
                LEFT_BAR_COLOR_END,
                Shader.TileMode.CLAMP
        );
        mPaintBar.setShader(backTimePassGradient);

        RectF betRect = new RectF(
                timePassPos,
                mHeight / 2 - mBarHeight / 2,
                getPosByMins(mBetTime),
                mHeight / 2 + mBarHeight / 2
        );

        //背景色
        mPaintBar.setStyle(Paint.Style.FILL);
        // With a shader set, only the paint color's alpha is used, so opaque white keeps the
        // gradient fully opaque.
        mPaintBar.setColor(Color.parseColor("#FFFFFFFF"));
        canvas.drawRect(betRect, mPaintBar);
        // The shader is removed before the outline so the border lines use the flat translucent
        // white.
        mPaintBar.setShader(null);
        //边框
        mPaintBar.setStyle(Paint.Style.STROKE);
        mPaintBar.setColor(Color.parseColor("#80FFFFFF"));
        canvas.drawLine(betRect.left, betRect.top, betRect.right, betRect.top, mPaintBar);
        canvas.drawLine(betRect.left, betRect.bottom, betRect.right, betRect.bottom, mPaintBar);

        //3. 未投注部分
        LinearGradient backGradient = new LinearGradient(
                getPosByMins(mBetTime), 0,
                mWidth, 0,
                RIGHT_BAR_COLOR_BEGIN,
                RIGHT_BAR_COLOR_END,
                Shader.TileMode.CLAMP

        );
        mPaintBar.setShader(backGradient);

        // Ends at the width minus the thumb radius, the same point where getPosByMins clamps its
        // upper end.
        RectF restRect = new RectF(
                getPosByMins(mBetTime),
                mHeight / 2 - mBarHeight / 2,
                mWidth - mThumbRadius,
                mHeight / 2 + mBarHeight / 2
        );
        //背景色
        mPaintBar.setStyle(Paint.Style.FILL);
        mPaintBar.setColor(Color.parseColor("#FFFFFFFF"));
        canvas.drawRect(restRect, mPaintBar);
        mPaintBar.setShader(null);
        //边框
        mPaintBar.setStyle(Paint.Style.STROKE);
        mPaintBar.setColor(Color.parseColor("#80FFFFFF"));
        canvas.drawRect(restRect, mPaintBar);
    }

    /**
     * Draws a gradient bubble above the track, centred on the bet minute, with a small downward
     * triangle and the minute as text such as 63'. Nothing is drawn while collapsed.
     */
    private void drawBetTimeTip(Canvas canvas) {

        if (mCollapsing) {
            return;
        }

        mPaintTip.setShadowLayer(OLScreenUtils.dp2px(2), 0, 0, Color.DKGRAY);

        int left = getPosByMins(mBetTime) - BET_TIME_TIP_WIDTH / 2;
        int top = mHeight / 2 - mBarHeight / 2 - BET_TIME_TIP_HEIGHT - BET_TIME_TIP_ANCHOR - 5;

        int right = left + BET_TIME_TIP_WIDTH;
        int bottom = top + BET_TIME_TIP_HEIGHT;

        // Keeps the bubble inside the view. With a width of 300 and a bubble 60 wide centred at
        // 290, right 320 becomes 300 and left 260 becomes 240. The triangle is placed from the
        // adjusted left, so it stays under the bubble's centre.
        if (right >= mWidth) {
            left -= (right - mWidth);
            right = mWidth;
        } else if (left <= 0) {
            right += -left;
            left = 0;
        }

        LinearGradient tipGradient = new LinearGradient(left, top, left, bottom,
                BET_TIME_TIP_COLOR_BEGIN, BET_TIME_TIP_COLOR_END, Shader.TileMode.CLAMP);
        mPaintTip.setShader(tipGradient);
        mPaintTip.setStyle(Paint.Style.FILL);

        RectF rect = new RectF(left, top, right, bottom);
        canvas.drawRoundRect(rect, 8, 8, mPaintTip);

        Point ptTop = new Point(left + BET_TIME_TIP_WIDTH / 2,
                top + BET_TIME_TIP_HEIGHT + BET_TIME_TIP_ANCHOR);
        Point ptLeft = new Point(left + BET_TIME_TIP_WIDTH / 2 - BET_TIME_TIP_ANCHOR / 2,
                bottom);
        Point ptRight = new Point(left + BET_TIME_TIP_WIDTH / 2 + BET_TIME_TIP_ANCHOR / 2,
                bottom);

        // Shadow and gradient are cleared so the triangle and the text are drawn flat.
        mPaintTip.clearShadowLayer();
        mPaintTip.setShader(null);

        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(ptTop.x, ptTop.y);
        path.lineTo(ptLeft.x, ptLeft.y);
        path.lineTo(ptRight.x, ptRight.y);
        path.lineTo(ptTop.x, ptTop.y);
        path.close();

        canvas.drawPath(path, mPaintTip);

        //绘制时间信息
        mPaintTip.setTextSize(BET_TIME_TEXT_SIZE);
        Paint.FontMetrics fontMetrics = mPaintTip.getFontMetrics();
        // FontMetrics top is negative and bottom is positive, so subtracting their average from
        // the box centre puts the text's visual middle on that centre.
        float textBaseLineY = rect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2;//基线中间点的y轴计算公式
        int drawBaseLineY = (int) textBaseLineY - 2;

        mPaintTip.setColor(Color.WHITE);
        canvas.drawText(String.format("%d'", mBetTime), rect.centerX(), drawBaseLineY, mPaintTip);
    }

    /**
     * Draws thin vertical ticks inside the track: one at the start, one at minute 45 in the 1H
     * style, and one at minute 90, which getPosByMins places at the track's end in all three
     * styles.
     */
    private void drawMarker(Canvas canvas) {
        int left = mThumbRadius;
        int top = mHeight / 2 - mBarHeight / 2 - 1;
        int right = mThumbRadius + MARKER_WIDTH;
        int bottom = mHeight / 2 + mBarHeight / 2 + 1;

        // The tick first extends 1px past the track and is then inset 2dp at the top and bottom,
        // so it ends up shorter than the track.
        top += OLScreenUtils.dp2px(2);
        bottom -= OLScreenUtils.dp2px(2);

        RectF rect = new RectF(left, top, right, bottom);
        float deltaX = -rect.width() / 2;
        // Centres the tick on the start x. Each later offset moves the same rect so that its
        // centre lands on the next position.
        rect.offset(deltaX, 0);
        canvas.drawRect(rect, mPaintMarker);

        if (mStyle == TM_SEEK_BAR_STYLE_1H) {
            int posXMarker1 = getPosByMins(45);
            deltaX = posXMarker1 - rect.centerX();
            rect.offset(deltaX, 0);
            canvas.drawRect(rect, mPaintMarker);
        }

        int posXMarker = getPosByMins(90);
        deltaX = posXMarker - rect.centerX();
        rect.offset(deltaX, 0);
        canvas.drawRect(rect, mPaintMarker);
    }

    /**
     * Draws a grey box below the track at the passed minute, with an upward triangle touching the
     * track's bottom edge, labelled with that minute. Unlike the bet bubble, it is not held inside
     * the view's edges. Nothing is drawn while collapsed.
     */
    private void drawMinCanBetTimeTip(Canvas canvas) {
        if (mCollapsing) {
            return;
        }

        mPaintTip.setShadowLayer(OLScreenUtils.dp2px(2), 0, 0, Color.DKGRAY);
        mPaintTip.setShader(null);

        int left = getPosByMins(mTimePassMin) - TIME_PASS_TIP_WIDTH / 2;
        int top = mHeight / 2 + mBarHeight / 2;
        int right = left + TIME_PASS_TIP_WIDTH;
        int bottom = top + TIME_PASS_TIP_HEIGHT;

        mPaintTip.setStyle(Paint.Style.FILL);
        mPaintTip.setColor(TIME_PASS_TIP_COLOR);

        // Shifted down by the anchor height so the triangle fits between the track and the box.
        RectF rect = new RectF(left, top + TIME_PASS_TIP_ANCHOR, right, bottom + TIME_PASS_TIP_ANCHOR);
        canvas.drawRoundRect(rect, 8, 8, mPaintTip);

        Point ptTop = new Point(left + TIME_PASS_TIP_WIDTH / 2, top);
        Point ptLeft = new Point(left + TIME_PASS_TIP_WIDTH / 2 - TIME_PASS_TIP_ANCHOR / 2,
                top + TIME_PASS_TIP_ANCHOR);
        Point ptRight = new Point(left + TIME_PASS_TIP_WIDTH / 2 + TIME_PASS_TIP_ANCHOR / 2,
                top + TIME_PASS_TIP_ANCHOR);

        mPaintTip.clearShadowLayer();
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(ptTop.x, ptTop.y);
        path.lineTo(ptLeft.x, ptLeft.y);
        path.lineTo(ptRight.x, ptRight.y);
        path.lineTo(ptTop.x, ptTop.y);
        path.close();

        canvas.drawPath(path, mPaintTip);

        //绘制时间信息
        mPaintTip.setTextSize(TIME_PASS_TEXT_SIZE);
        Paint.FontMetrics fontMetrics = mPaintTip.getFontMetrics();
        float textBaseLineY = rect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2;//基线中间点的y轴计算公式

        mPaintTip.setColor(Color.WHITE);

        mPaintBar.setStyle(Paint.Style.STROKE);

        String strTimePass = String.valueOf(mTimePassMin) + "'";

        int drawBaseLineY = (int) textBaseLineY;
        canvas.drawText(strTimePass, rect.centerX(), drawBaseLineY, mPaintTip);
    }

    /**
     * getThumbRect(0) gives the bounds: a square twice the radius wide, centred on the bet minute
     * at mid-height.
     */
    private void drawThumb(Canvas canvas) {
        if (mDrawableThumb != null) {
            mDrawableThumb.setBounds(getThumbRect(0));
            mDrawableThumb.draw(canvas);
        }
    }

    /**
     * Inverse of getPosByMins, with posX measured from the track's start. In 2H with mBarWidth
     * 450, the scale is 450/45 = 10 px per minute, so posX 200 gives 20 minutes, plus the 45
     * offset, which is minute 65.
     */
    private int getCurMins(float posX) {
        int retValue = Math.round(posX / mMinPerPx);
        if (mStyle == TM_SEEK_BAR_STYLE_2H) {
            retValue += 45;
        } else if (mStyle == TM_SEEK_BAR_STYLE_4X) {
            retValue += 80 - mDefMinBetTime;
        }
        return retValue;
    }

    /**
     * Maps an absolute minute to a view x: subtract the style's window start, scale by mBarWidth /
     * mGameMins, add the thumb radius, then clamp to the track. In 1H with mBarWidth 450 and
     * radius 25, minute 30 gives 450 * 30/90 = 150, so x is 175; minute 120 clamps to 475.
     */
    private int getPosByMins(int mins) {
        if (mStyle == TM_SEEK_BAR_STYLE_2H) {
            mins -= 45;
        } else if (mStyle == TM_SEEK_BAR_STYLE_4X) {
            mins -= (80 - mDefMinBetTime);
        }

        // Float division keeps fractional rates, and the cast to int then truncates to whole
        // pixels.
        float rate = (float)mins / mGameMins;
        int retValue = (int)(mBarWidth * rate) + mThumbRadius ;
        if (retValue > mThumbRadius + mBarWidth) {
            retValue = mThumbRadius + mBarWidth;
        }
        if (retValue < mThumbRadius) {
            retValue = mThumbRadius;
        }
        return retValue;
    }

    /**
     * Margin 0 gives the thumb's drawing bounds, while onTouchEvent passes 20dp to get an enlarged
     * hit area.
     */
    private Rect getThumbRect(int margin) {
        int left = getPosByMins(mBetTime) - mThumbRadius - margin;
        int top = mHeight / 2 - mThumbRadius - margin;
        int right = left + mThumbRadius * 2 + margin;
        int bottom = top + mThumbRadius * 2 + margin;

        return new Rect(left, top, right, bottom);
    }

    /**
     * Recomputes the geometry from the given size and the style's minute span. It runs after the
     * first global layout, on each size change and on each layout pass.
     */
    private void initValue(int width, int height) {
        mWidth = width;
        mHeight = height;

        mThumbRadius = THUMB_DIAMETER / 2;
        mBarHeight = (int)(THUMB_DIAMETER * BAR_HEIGHT_RATE);
        mBarWidth = width - mThumbRadius * 2;

        if (mStyle == TM_SEEK_BAR_STYLE_1H) {
            mGameMins = 90;
        } else if (mStyle == TM_SEEK_BAR_STYLE_2H) {
            mGameMins = 45;
        } else if (mStyle == TM_SEEK_BAR_STYLE_4X) {
            // The 4X window spans mDefMinBetTime plus 10 minutes, which matches the 80 minus
            // mDefMinBetTime offset, so the window ends at minute 90.
            mGameMins = 10 + mDefMinBetTime;
        }
        mMinPerPx = (float)mBarWidth / mGameMins;

    }

    private void initView() {

    }

    /**
     * Switches between 30dp and 55dp height, hides both tips while collapsed, and re-runs setStyle
     * to refresh the scale and redraw. getLayoutParams is dereferenced directly, so the view needs
     * layout params before this is called.
     */
    public void setCollapsing(Boolean collapsing) {
        mCollapsing = collapsing;

        int height = mCollapsing ?
                OLScreenUtils.dp2px(COLLAPSING_HEIGHT) :
                OLScreenUtils.dp2px(FULL_HEIGHT);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        // LayoutParams here is FrameLayout's margin-capable type. Other param types keep their
        // margins and only get the new height.
        if (params instanceof LayoutParams) {
            int bottom = OLScreenUtils.dp2px(mCollapsing? 0: 30);
            ((LayoutParams) params).setMargins(OLScreenUtils.dp2px(35),
                    0, OLScreenUtils.dp2px(35), bottom);
        }

        setLayoutParams(params);

        setStyle(mStyle);
    }


    /**
     * Stores the style and recomputes the minute span and scale, falling back to 90 minutes for
     * unknown codes. Before the first layout mBarWidth is 0, so the scale stays 0 until initValue
     * runs. mBetTime and mTimePassMin are left as they are.
     */
    public void setStyle(int style) {
        mStyle = style;
        if (mStyle == TM_SEEK_BAR_STYLE_1H) {
            mGameMins = 90;
        } else if (mStyle == TM_SEEK_BAR_STYLE_2H) {
            mGameMins = 45;
        } else if (mStyle == TM_SEEK_BAR_STYLE_4X) {
            mGameMins = 10 + mDefMinBetTime;
        } else {
            mGameMins = 90;
        }
        mMinPerPx = (float) mBarWidth / mGameMins;
        if (mCollapsing == false){
        }
        // Uses postInvalidate, so callers off the UI thread can also trigger the redraw.
        postInvalidate();
    }

    //api
    public void updateSeekBar(int timePassMins, int betTimeMins){
        // Raises both minutes to the style's floor before storing them: mDefMinBetTime for 1H, 45
        // plus it for 2H, and 80 for 4X. With mDefMinBetTime 6 in 2H, inputs 30 and 40 both become
        // 51. No upper bound is applied here, and the listener is not called.
        if (mStyle == TM_SEEK_BAR_STYLE_1H) {
            if (timePassMins < mDefMinBetTime) {
                timePassMins = mDefMinBetTime;
            }
            if (betTimeMins < mDefMinBetTime) {
                betTimeMins = mDefMinBetTime;
            }
        } else if (mStyle == TM_SEEK_BAR_STYLE_2H) {
            if (timePassMins < 45 + mDefMinBetTime) {
                timePassMins = 45 + mDefMinBetTime;
            }
            if (betTimeMins < 45 + mDefMinBetTime) {
                betTimeMins = 45 + mDefMinBetTime;
            }
        } else if (mStyle == TM_SEEK_BAR_STYLE_4X) {
            if (timePassMins < 80) {
                timePassMins = 80;
            }
            if (betTimeMins < 80) {
                betTimeMins = 80;
            }
        }

        mTimePassMin = timePassMins;
        mBetTime = betTimeMins;
        postInvalidate();
    }

    public int getCurrentBetTime() {
        return mBetTime;
    }

    /**
     * Shared path for touches and the animation. It caps the minute at 90, never lets it fall
     * below the passed minute, and redraws. It then reports isTimePassed true as OnBetTimeChanged
     * and false as OnBetTimeWillChanged. For example, with 60 passed, a touch on minute 50 sets
     * 60.
     */
    private void onUpdateBetTime(int minute, boolean isTimePassed){
        if (minute > 90) {
            minute = 90;
        }

        if (minute > mTimePassMin) {
            mBetTime = minute;
        } else {
            mBetTime = mTimePassMin;
        }
        postInvalidate();

        if (mListener != null) {
            OLTMSeekBarListener listener = mListener.get();
            if (listener != null) {
                if (isTimePassed) {
                    listener.OnBetTimeChanged(mTimePassMin, mBetTime);
                } else {
                    listener.OnBetTimeWillChanged(mTimePassMin, mBetTime);
                }
            }
        }
    }

    /**
     * Animates the bet minute from minuteSrc to minuteDest over 300 ms, passing each frame through
     * onUpdateBetTime and reporting frames at or past minuteDest as final. The view is disabled
     * while it runs and re-enabled on end or cancel.
     */
    private void startChangeBetTimeAnimation(int minuteSrc, int minuteDest) {
        setEnabled(false);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(minuteSrc, minuteDest);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int betTime = (int) valueAnimator.getAnimatedValue();

                onUpdateBetTime(betTime, betTime >= minuteDest);
            }
        });
        valueAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Drawing runs after super, so it lies above any children. Each layer covers the one before
     * it: the track, the passed tip, the ticks, and finally the thumb.
     */
    @Override
    public void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);
        drawBackground(canvas);
        drawMinCanBetTimeTip(canvas);
        drawMarker(canvas);
        drawThumb(canvas);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        initValue(width, height);
    }

    @Override
    public void onLayout(boolean isChanged, int i, int i2, int i3, int i4) {
        super.onLayout(isChanged, i, i2, i3, i4);

        initValue(i3 - i, i4 - i2);
    }

    /**
     * posX is moved into the track's own coordinates and clamped to 0..mBarWidth before it is
     * mapped to a minute. Returning true keeps the rest of the gesture coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float posX = event.getX() - mThumbRadius;
        if (posX <= 0) {
            posX = 0;
        }
        if (posX >= mBarWidth) {
            posX = mBarWidth;
        }

        Rect rect = getThumbRect(OLScreenUtils.dp2px(20));
        // A press inside or outside the enlarged thumb area moves the bet minute to the pressed
        // spot and starts a drag. The parent is told not to intercept, so scrolling containers do
        // not take the drag.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (rect.contains((int)event.getX(), (int)event.getY())) {
                    onUpdateBetTime(getCurMins(posX), false);

                    mThumbMoving = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    mThumbMoving = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    onUpdateBetTime(getCurMins(posX), false);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (mThumbMoving) {
                    onUpdateBetTime(getCurMins(posX), false);
                }
                break;
            // Release sends the final minute as OnBetTimeChanged and returns touch handling to the
            // parent.
            case MotionEvent.ACTION_UP:
                if (mThumbMoving) {
                    onUpdateBetTime(getCurMins(posX), true);
                }
                mThumbMoving = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            // Cancel keeps the current minute and reports it as final.
            case MotionEvent.ACTION_CANCEL:
                mThumbMoving = false;
                onUpdateBetTime(mBetTime, true);
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        return true;
    }

    public void setListener(OLTMSeekBarListener listener) {
        mListener = new WeakReference<>(listener);
    }

    /**
     * OnBetTimeWillChanged fires on each press and move, and OnBetTimeChanged fires on release, on
     * cancel and on animation frames at or past the target. Both receive the passed minute and the
     * clamped bet minute.
     */
    public interface OLTMSeekBarListener {
        public void OnBetTimeChanged(int timePassMin, int betTime);

        public void OnBetTimeWillChanged(int timePassMin, int betTime);
    }

}
