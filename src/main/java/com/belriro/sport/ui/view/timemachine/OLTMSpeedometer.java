/*
 * Custom FrameLayout that draws a half-dial gauge for a match time window: a background image, a
 * gradient pie sector between two angles, and two rotated indicator images, with its child text
 * views drawn over them. Sizes are derived from the view's width and height in initValue on every
 * layout, and a one-shot global layout listener also looks up the labels once the children exist.
 * updateSpeedometer turns a start and end minute into the two angles, which the draw methods read
 * from shared fields, then requests a redraw. All gauge layers share the same downward shift of
 * mOffsetY.
 */
package com.belriro.sport.ui.view.timemachine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belriro.sport.R;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.ui.view.OLScreenUtils;
import com.belriro.sport.util.PreferenceUtil;

public class OLTMSpeedometer extends FrameLayout {

    private Context mContext = null;

    private TextView mTxtViewHalf1;
    private TextView mTxtViewHalf2;
    private TextView mTxtViewFull;
    private TextView mTxtViewBetTime;

    /**
     * Style codes compared in updateSpeedometer and initView: 1H maps the full 180° to 90 minutes,
     * the other two map it to 45 minutes, and only 1H shows the second-half label.
     */
    public static int TM_SPEEDOMETER_STYLE_1H = 0;//上半场
    public static int TM_SPEEDOMETER_STYLE_2H = 1;//下半场
    public static int TM_SPEEDOMETER_STYLE_4X = 2;//加时赛
    private int mStyle = TM_SPEEDOMETER_STYLE_1H;

    /**
     * Vertical shift in dp, converted to pixels into mOffsetY by Init and applied to the
     * background, the sector and both indicators.
     */
    public static int TM_SPEEDOMETER_Y = 10;

    private static double INDICATOR_SHORT_IMG_RATIO = 0.26003937739143357;//短箭头图片 高/宽 比例
    private static double INDICATOR_LONG_IMG_RATIO  = 0.20089541958443347;//长箭头图片 高/宽比例

    /**
     * Indicator widths as fractions of the dial diameter; each height then follows from the image
     * ratios above.
     */
    private static double INDICATOR_SHORT_SCALE = 0.45;//短箭头图片 宽/直径比例
    private static double INDICATOR_LONG_SCALE = 0.6;//长箭头图片 宽/直径比例

    /**
     * Set to half the image height, so the image's vertical middle sits on the rotation pivot at
     * the view centre.
     */
    private int mIndicatorShortRadius = 0;//短箭头圆中心距图片下端像素距离
    private int mIndicatorLongRadius = 0;//长箭头圆中心距图片下端像素距离

    private int mIndicatorShortW = 0;//短箭头图片像素宽度
    private int mIndicatorShortH = 0;//短箭头图片像素高度
    private int mIndicatorLongW = 0;//长箭头图片像素宽度
    private int mIndicatorLongH = 0;//长箭头图片像素高度

    /**
     * Each rotated layer is lifted by half of this shadow height, so the dial pivot sits above the
     * view's middle; the background is not lifted.
     */
    private static double SPEEDOMETER_SHADOW_H_RATE = 0.24719101123595505;//渐变阴影高度占View高度比例
    /**
     * For a 640 px wide view the dial diameter is 200 px.
     */
    private static double SPEEDOMETER_WIDTH_RATE = 200.0 / 640.0;//View中，表壳圆弧图直径比例

    /**
     * The sector radius is 0.65 of half the diameter: a 100 px half-diameter gives 65 px.
     */
    private static double SECTOR_RADIUS_RATE = 0.65;//扇形圆弧直径图片直径比例
    private int mSectorRadius = 0;//扇形圆弧半径

    private boolean mDrawDebug = false;
    private Drawable mBackground = null;
    private Drawable mIndicatorShort = null;
    private Drawable mIndicatorLong = null;
    /**
     * Rotation angles in degrees, clockwise, written by updateSpeedometer; the sector spans from
     * the short angle to the long one.
     */
    private int mIndicatorShortAngle = 0;
    private int mIndicatorLongAngle = 0;

    /**
     * Sweep-gradient stops used by drawSector after a transparent first colour.
     */
    private int SECTOR_COLOR_BEGIN = Color.parseColor("#80FFFAD1");
    private int SECTOR_COLOR_END = Color.parseColor("#FFBB00");

    private double mCircleDiameter;//直径
    private double mCircleShadowH;

    private Path mPathSector = new Path();
    private Paint mPaintSector;
    private Paint mPaint;
    private Paint mPaintTriangle;
    private Paint mPaintDebug;

    private String DEBUG_TAG = "OLTMSpeedometer";

    private int mWidth;
    private int mHeight;

    /**
     * Default minimum bet minute, replaced in Init by the value cached on the login instance; it
     * offsets the short indicator angle and sets the second-half floor.
     */
    private int mDefMinBetTime = 6;

    public OLTMSpeedometer(Context context) {
        this(context, null, 0);
        Init(context);
    }

    public OLTMSpeedometer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Init(context);
    }

    /**
     * Only this constructor creates the paints; the shorter constructors chain to it.
     */
    public OLTMSpeedometer(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPaintDebug = new Paint();
        mPaintDebug.setAntiAlias(true);
        mPaintDebug.setStrokeWidth(2);
        mPaintDebug.setColor(Color.parseColor("#C0C0C0"));

        mPaint = new Paint();
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setStyle(Paint.Style.FILL);

        mPaintSector = new Paint();
        mPaintSector.setAntiAlias(true);
        mPaintSector.setStrokeWidth(2);
        mPaintSector.setStyle(Paint.Style.FILL);

        mPaintTriangle = new Paint();
        mPaintTriangle.setAntiAlias(true);

        mPaintTriangle.setStyle(Paint.Style.FILL);

        Init(context);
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
     * Loads the dark-mode or light background plus both indicator drawables, and defers size
     * calculation and label lookup to the first global layout.
     */
    private void Init(Context context){
        mContext = context;

        final boolean darkMode = PreferenceUtil.getInstance().getEnableDarkMode();
        mBackground = mContext.getResources().getDrawable(darkMode ? R.drawable.tm_odds_time_circle_dark : R.drawable.tm_speedometer_bg, null);
        mIndicatorShort = mContext.getResources().getDrawable(R.drawable.ic_time_machine_indicator_short, null);
        mIndicatorLong = mContext.getResources().getDrawable(R.drawable.ic_time_machine_indicator_long, null);
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first makes it fire once; later size changes reach
                        // initValue through onLayout and onSizeChanged instead.
                        getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);

                        initValue(getWidth(), getHeight());
                        initView();
                    }
                });

        mDefMinBetTime = CacheDataManager.getInstance().getLoginInstance().getTimeMachineMinBetTime();

        mOffsetY = OLScreenUtils.dp2px(TM_SPEEDOMETER_Y);
    }

    /**
     * Keeps the derived sizes in step with the current bounds on every layout pass.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        initValue(r - l, b - t);
    }

    /**
     * Same recalculation on a size change, so the draw methods do not use stale dimensions.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        initValue(w, h);
    }

    private int mOffsetY = 0;
    /**
     * Fits the background to the top half of the view (height / 2 + 1 px), shifted down by
     * mOffsetY.
     */
    private void drawBackground(Canvas canvas) {
        if (mBackground != null) {
            canvas.save();
            canvas.translate(0, mOffsetY);
            mBackground.setBounds(0, 0, mWidth, mHeight / 2 + 1);
            mBackground.draw(canvas);
            canvas.restore();
        }
    }

    private void drawIndicatorShort(Canvas canvas) {
        if (mIndicatorShort != null) {
            Log.i(DEBUG_TAG, "mIndicatorShortAngle: " + mIndicatorShortAngle);

            // Each layer saves and restores the canvas so its translate and rotate do not carry
            // into the next layer.
            canvas.save();
            canvas.translate(0, - (float) mCircleShadowH / 2);
            canvas.translate(0, mOffsetY);
            // Rotates about the view centre; the bounds below centre the image horizontally and
            // put its middle on that pivot, so the image turns about its own midpoint.
            canvas.rotate(mIndicatorShortAngle, mWidth/2, mHeight/2);
            int l = 0;
            int t = 0;
            l = mWidth/2 - mIndicatorShortW/2;
            t = mHeight/2 - mIndicatorShortRadius;
            mIndicatorShort.setBounds(l, t, l + mIndicatorShortW, t + mIndicatorShortH);
            mIndicatorShort.draw(canvas);
            canvas.restore();
        }
    }

    private void drawIndicatorLong(Canvas canvas) {
        if (mIndicatorLong != null) {
            Log.i(DEBUG_TAG, "mIndicatorLongAngle: " + mIndicatorLongAngle);

            canvas.save();
            canvas.translate(0, - (float) mCircleShadowH / 2);
            canvas.translate(0, mOffsetY);
            // Same placement as the short indicator, using the long image's size and radius.
            canvas.rotate(mIndicatorLongAngle, mWidth/2, mHeight/2);
            int l = 0;
            int t = 0;

            l = mWidth/2 - mIndicatorLongW/2;
            t = mHeight/2 - mIndicatorLongRadius;
            mIndicatorLong.setBounds(l, t, l + mIndicatorLongW, t + mIndicatorLongH);
            mIndicatorLong.draw(canvas);
            canvas.restore();
        }
    }

    private void drawSector(Canvas canvas) {
        // Square bounds of side 2 × mSectorRadius centred on the view centre.
        int l = mWidth/2 - mSectorRadius;
        int t = mHeight/2 - mSectorRadius;

        canvas.save();
        canvas.translate(0, - (float) mCircleShadowH / 2);
        canvas.translate(0,mOffsetY);

        // SweepGradient starts at 3 o'clock and runs clockwise: transparent at 0°, the begin
        // colour at 180° (9 o'clock) and the end colour at 360°, so across the upper half the fill
        // shifts from the begin to the end colour.
        int[] colors = { Color.parseColor("#00000000"), SECTOR_COLOR_BEGIN, SECTOR_COLOR_END };
        float[] positions = { 0f, (float) 0.5, 1f };
        RectF sectRect3 = new RectF(l, t, l + mSectorRadius*2, t + mSectorRadius*2);
        SweepGradient gradient = new SweepGradient(sectRect3.centerX(), sectRect3.centerY(), colors, positions);
        mPaintSector.setShader(gradient);
        // Pie slice (useCenter true) starting at 9 o'clock plus the short angle and sweeping
        // clockwise by the gap between the two angles; angles 28 and 60 give a start of 208° and a
        // sweep of 32°.
        canvas.drawArc(sectRect3, 180 + mIndicatorShortAngle, mIndicatorLongAngle - mIndicatorShortAngle, true, mPaintSector);

        canvas.restore();
    }

    /**
     * Guide lines: a vertical line through the centre of the top half, and horizontal lines at the
     * middle and at the bottom edge.
     */
    private void drawDebguLine(Canvas canvas) {
        //上半圆 垂直线
        canvas.drawLine(mWidth/2, 0, mWidth/2.0f, mHeight/2.0f, mPaintDebug);
        //横线
        canvas.drawLine(0, mHeight, mWidth, mHeight, mPaintDebug);
        canvas.drawLine(0, mHeight/2.0f, mWidth, mHeight/2.0f, mPaintDebug);
    }

    /**
     * Binds the labels and sets their first visibility; the second-half label shows only in style
     * 1H.
     */
    public void initView(){
        mTxtViewHalf1 = (TextView) findViewById(R.id.txt_speedometer_half1);
        mTxtViewHalf2 = (TextView) findViewById(R.id.txt_speedometer_half2);
        mTxtViewFull = (TextView) findViewById(R.id.txt_speedometer_full);

        mTxtViewHalf1.setVisibility(VISIBLE);
        mTxtViewHalf2.setVisibility(mStyle == TM_SPEEDOMETER_STYLE_1H ? VISIBLE : INVISIBLE);
        mTxtViewFull.setVisibility(VISIBLE);

        mTxtViewBetTime = (TextView) findViewById(R.id.txt_speedometer_bet_time);
    }

    /**
     * Worked sizes for a 640 px wide view: diameter 200, short indicator 90 × 23 with radius 11,
     * long indicator 120 × 24 with radius 12, sector radius 65.
     */
    private void initValue(int w, int h) {
        mWidth = w;
        mHeight = h;

        mCircleDiameter = mWidth * SPEEDOMETER_WIDTH_RATE;//直径

        mCircleShadowH = mHeight * SPEEDOMETER_SHADOW_H_RATE;//渐变高度

        mIndicatorShortW = (int) (mCircleDiameter * INDICATOR_SHORT_SCALE);//短箭头图片宽度 = 短箭头图片宽度占直径比例
        mIndicatorShortH = (int)(mIndicatorShortW * INDICATOR_SHORT_IMG_RATIO);
        mIndicatorShortRadius = mIndicatorShortH / 2;

        mIndicatorLongW = (int)(mCircleDiameter * INDICATOR_LONG_SCALE);
        mIndicatorLongH = (int)(mIndicatorLongW * INDICATOR_LONG_IMG_RATIO);
        mIndicatorLongRadius = mIndicatorLongH / 2;

        mSectorRadius = (int)((mCircleDiameter / 2) * SECTOR_RADIUS_RATE);
    }

    /**
     * betTop drives the short indicator and the sector start, betBottom the long indicator and the
     * sector end.
     */
    public void updateSpeedometer(int style, int betTop, int betBottom){
        mStyle = style;
        // Captured before clamping, so the label shows the caller's minute rather than the
        // adjusted one.
        int betTime = betBottom;
        // Labels exist only after the first layout pass; before that only the angles change.
        if(mTxtViewHalf1 != null){
            mTxtViewHalf1.setText(mStyle == TM_SPEEDOMETER_STYLE_1H ? "0'" : "45'");
            mTxtViewHalf2.setVisibility(mStyle == TM_SPEEDOMETER_STYLE_1H ? VISIBLE : INVISIBLE);
            mTxtViewFull.setVisibility(VISIBLE);
        }

        // Degrees per minute: 180 / 90 = 2 for 1H, 180 / 45 = 4 for the other styles.
        int angleUnit = 180/(mStyle == TM_SPEEDOMETER_STYLE_1H ? 90 : 45);
        if(mStyle == TM_SPEEDOMETER_STYLE_2H){
            // Second half: minutes below 45 + minimum are raised to it, then rebased to the half's
            // start; with minimum 6, betTop 50 becomes 51 and then 6.
            if(betTop < (mDefMinBetTime + 45)){
                betTop = 45 + mDefMinBetTime;
            }
            if(betBottom < (mDefMinBetTime + 45)){
                betBottom =  45 + mDefMinBetTime;
            }

            betTop -= 45;
            betBottom -= 45;
        } else if(mStyle == TM_SPEEDOMETER_STYLE_4X){
            // Extra time: minutes are floored at 80 and rebased by 45, so 80 becomes 35 and the
            // long angle 140°.
            if(betTop < 80){
                betTop = 80;
            }
            if(betBottom < 80){
                betBottom = 80;
            }

            betTop -= 45;
            betBottom -= 45;
        }

        // Worked 1H case with minimum 6: betTop 20 and betBottom 30 give 28° and 60°. In 2H,
        // betTop 50 and betBottom 70 rebase to 6 and 25, giving 0° and 100°.
        mIndicatorShortAngle = (int)((betTop - mDefMinBetTime) * angleUnit);
        mIndicatorLongAngle = (int)((betBottom) * angleUnit);

        if(mTxtViewBetTime != null){
            mTxtViewBetTime.setText(String.format("%d'", betTime));
        }

        // postInvalidate queues a redraw and may be called off the UI thread.
        postInvalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Layers are painted back to front; children such as the labels are drawn last, on top.
        drawBackground(canvas);

        drawSector(canvas);
        drawIndicatorShort(canvas);
        drawIndicatorLong(canvas);

        super.dispatchDraw(canvas);
    }
}
