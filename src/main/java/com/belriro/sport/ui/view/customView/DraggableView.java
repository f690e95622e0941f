/*
 * A ConstraintLayout that the user can move with one finger and resize with two, keeping the
 * width-to-height ratio of its minimum width and height. When the finger lifts, a tap that moved
 * no more than a few pixels fires the click listener and puts the view back. A drag is instead
 * clamped into the area set by setBoundParams and can snap to the nearer edge of the quadrant the
 * view sits in. An optional alpha animation fades the view while idle, and each touch clears it.
 * setBoundParams must be called before touches, or the maximum width stays 0 and scaling is
 * clamped to the minimum width.
 */
package com.belriro.sport.ui.view.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belriro.sport.util.Tools;

public class DraggableView extends ConstraintLayout {

    //region 常量
    private static final int MIN_DRAG_DISTANCE = 5;
    //endregion

    // region 變數
    //縮放
    private boolean isScale = false;
    private float oldDistance = 0;
    private float oldWidth = 0;
    private float maxWidth = 0;
    private float maxHeight = 0;
    private float othersItemHeight = 0;
    private float xMiddle = 0;
    private float yMiddle = 0;
    private float xMin = 0;
    private float yMin = 0;
    //拖動
    private float originalX = 0;
    private float originalY = 0;
    private float dX = 0;
    private float dY = 0;
    private boolean isClick = false;
    //設定
    private boolean isScalable = true;
    private boolean isNeedAlignToSide = true;
    //等待動畫
    private Animation viewIdleAlphaAnimation;
    //參考
    public Context mContext;
    public OnClickListener mOnClickListener;
    private ScaleGestureDetector mScaleGestureDetector;
    // endregion

    //region 多點觸碰縮放 拖曳移動
    private float calculateDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Limits for the view's top-left corner, taken from its size when this event arrives; maxY
        // leaves othersItemHeight free at the bottom of the area.
        final float maxX = maxWidth - getWidth();
        final float maxY = maxHeight - othersItemHeight - getHeight();
        // The centre is read before this event moves the view, so on ACTION_UP the quadrant comes
        // from where the last MOVE left it.
        final float viewCenterX = getX() + getWidth() / 2f;
        final float viewCenterY = getY() + getHeight() / 2f;

        final int pointerState = event.getActionMasked();
        switch (pointerState) {
            case MotionEvent.ACTION_DOWN:
                isClick = true;
                isScale = false;
                oldWidth = getWidth();
                originalX = getX();
                originalY = getY();
                // These offsets between the view's corner and the raw finger position keep the
                // same point of the view under the finger while dragging.
                dX = getX() - event.getRawX();
                dY = getY() - event.getRawY();
                if (viewIdleAlphaAnimation != null) {
                    clearAnimation();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // This is the baseline distance; each later MOVE divides the new finger distance
                // by it.
                oldDistance = calculateDistance(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // This stops a parent such as a scrolling container from taking over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (isScalable && event.getPointerCount() > 1) {
                    float newDistance = calculateDistance(event);
                    // The width scales with the finger spread; fingers going from 100 to 150 px
                    // apart turn a 200 px width into 300, then clamp it to between the minimum
                    // width and maxWidth.
                    float portion = newDistance / oldDistance;
                    float newWidth = oldWidth * portion;
                    newWidth = Math.max(getMinWidth(), Math.min(newWidth, maxWidth));
                    scaleView(newWidth);
                    isScale = true;

                    // These heights repeat scaleView's integer ratio math; for example, a 160x90
                    // minimum and a 320 width give a height of 180.
                    int oldW = (int) oldWidth;
                    int oldH = oldW * getMinHeight() / getMinWidth();
                    int newW = (int) newWidth;
                    int newH = newW * getMinHeight() / getMinWidth();
                    // Moving the view back by half of the growth keeps the resize centred on where
                    // it started; growing from 200 to 300 moves it left by 50.
                    setX(originalX - (newWidth - oldWidth) / 2);
                    setY(originalY - (newH - oldH) / 2);
                } else if (!isScale) {
                    float currentX = event.getRawX() + dX;
                    float currentY = event.getRawY() + dY;
                    setX(currentX);
                    setY(currentY);

                    // After the view moves more than MIN_DRAG_DISTANCE on either axis, isClick
                    // stays false for the rest of the gesture.
                    if (!isClick || Math.abs(getX() - originalX) > MIN_DRAG_DISTANCE || Math.abs(getY() - originalY) > MIN_DRAG_DISTANCE) {
                        isClick = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                float todoX;
                float todoY;
                if (viewIdleAlphaAnimation != null) {
                    clearAnimation();
                    startAnimation(viewIdleAlphaAnimation);
                }

                if (isScale) {
                    scaleFinish();
                }

                // A tap sends the view back to its starting place, undoing any drift within the 5
                // px tolerance.
                if (isClick && !isScale) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(this);
                    }
                    setX(originalX);
                    setY(originalY);
                } else {
                    todoX = getX();
                    todoY = getY();
                    //region LimitXY
                    if (todoX >= maxX) {
                        todoX = maxX;
                    } else if (todoX <= 0) {
                        todoX = xMin;
                    }
                    if (todoY >= maxY) {
                        todoY = maxY;
                    } else if (todoY <= 0) {
                        todoY = yMin;
                    }
                    //endregion

                    //region Move To Side
                    if (isNeedAlignToSide) {
                        if (viewCenterX <= xMiddle && viewCenterY <= yMiddle) {//Left Up
                            if (todoX - xMin < todoY - yMin) {
                                todoX = xMin;
                            } else {
                                todoY = yMin;
                            }
                        } else if (viewCenterX > xMiddle && viewCenterY <= yMiddle) {//Right Up
                            if (maxX - todoX < todoY - yMin) {
                                todoX = maxX;
                            } else {
                                todoY = yMin;
                            }
                        } else if (viewCenterX <= xMiddle && viewCenterY > yMiddle) {//Left Down
                            if (todoX - xMin < maxY - todoY) {
                                todoX = xMin;
                            } else {
                                todoY = maxY;
                            }
                        } else {//C>xMiddle && C>yMiddle//Right Down
                            if (maxX - todoX < maxY - todoY) {
                                todoX = maxX;
                            } else {
                                todoY = maxY;
                            }
                        }
                    }
                    //endregion
                    setX(todoX);
                    setY(todoY);
                }
                break;
            // Pointer-up and all other actions return false and are not consumed.
            case MotionEvent.ACTION_POINTER_UP:
            default:
                return false;
        }
        return true;
    }

    /**
     * The height follows from the width and the ratio of getMinHeight to getMinWidth in integer
     * math, so getMinWidth must not be 0, and the view needs layout params.
     */
    public void scaleView(float w) {
        ViewGroup.LayoutParams params = this.getLayoutParams();
        params.width = (int) w;
        params.height = params.width * getMinHeight() / getMinWidth();
        this.setLayoutParams(params);
    }
    //endregion

    public void scaleFinish() {
    }

    //region 圓角背景
    public void setCornerRadius(final int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, getWidth(), getHeight(), Tools.dpToPx(mContext, radius));
            }
        });
        setClipToOutline(true);
    }
    //endregion

    //region 設定
    public void setBoundParams(float maxWidth, float maxHeight) {
        setBoundParams(maxWidth, maxHeight, 0);
    }

    /**
     * maxWidth and maxHeight give the size of the allowed area, and othersItemHeight is kept free
     * at its bottom; the quadrant midlines use the full maxHeight.
     */
    public void setBoundParams(float maxWidth, float maxHeight, float othersItemHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.othersItemHeight = othersItemHeight;
        this.xMiddle = maxWidth / 2f;
        this.yMiddle = maxHeight / 2f;
        this.xMin = 0;
        this.yMin = 0;
    }

    public void disableScale() {
        this.isScalable = false;
    }

    public void enableScale() {
        this.isScalable = true;
    }

    public void disableViewAlignToSide() {
        this.isNeedAlignToSide = false;
    }

    public void enableViewAlignToSide() {
        this.isNeedAlignToSide = true;
    }

    public float getScaleMaxWidth() {
        return maxWidth;
    }

    public boolean getIsScalable() {
        return isScalable;
    }
    //endregion

    //region 按鈕事件
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() {
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            isScale = true;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float mScaleFactor = detector.getScaleFactor();
            float newWidth = getWidth() * mScaleFactor;
            newWidth = Math.max(getMinWidth(), Math.min(newWidth, maxWidth));
            scaleView(newWidth);
            return true;
        }
    }

    /**
     * The listener is called only for taps, not for drags or pinches.
     */
    public void setOnItemClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }
    //endregion

    public void setViewIdleAlphaAnimation() {
        this.viewIdleAlphaAnimation = new AlphaAnimation(1, 0.6f);
        this.viewIdleAlphaAnimation.setDuration(300);
        this.viewIdleAlphaAnimation.setStartOffset(10000);
        this.viewIdleAlphaAnimation.setFillAfter(true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (viewIdleAlphaAnimation != null) {
            clearAnimation();
            startAnimation(viewIdleAlphaAnimation);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (viewIdleAlphaAnimation != null) {
            clearAnimation();
        }
    }

    public DraggableView(Context context) {
        super(context);
        init(context);
    }

    public DraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DraggableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * mContext is stored here for the dp conversion in setCornerRadius.
     */
    public void init(Context context) {
        mContext = context;
        setFocusable(true);
        setFocusableInTouchMode(true);
    }
}
