/*
 * Draws a row of rounded bars under a horizontal RecyclerView, one per adapter item, and
 * highlights the first visible item while sliding the highlight as the list scrolls. onDrawOver
 * splits the parent width, minus paddings and gaps, into bars and draws them all in the inactive
 * colour. drawHighlights then overlays the active colour, sharing it between the current bar and
 * the next one mid-scroll. getItemOffsets reserves room at the bottom of each item.
 */
package com.belriro.sport.ui.view.customView;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinePagerIndicatorDecoration extends RecyclerView.ItemDecoration {

    private final int colorActive = 0xFF5F86C5;
    private final int colorInactive = 0xFFD3D3D3;

    /**
     * Density converts dp to pixels. At density 3, paddingTop is 15 px, bars are 12 px high, and
     * the gaps between bars are 15 px.
     */
    private final float DP = Resources.getSystem().getDisplayMetrics().density;
    private final float paddingTop = DP * 5;
    private final float paddingStart;
    private final float paddingEnd;

    // Indicator height.
    private final float indicatorStrokeWidth = DP * 4;
    private final float indicatorStrokeRoundRadius = indicatorStrokeWidth / 2;
    private final float indicatorItemPadding = DP * 5;

    private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    private final Paint mPaint = new Paint();

    /**
     * Both paddings are taken in dp and stored in pixels.
     */
    public LinePagerIndicatorDecoration(int paddingStart, int paddingEnd) {
        this.paddingStart = paddingStart * DP;
        this.paddingEnd = paddingEnd * DP;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    /**
     * Example with 100 px bars and 15 px gaps, so each step is 115 px. At position 2 with offset 0
     * the highlight spans start+230 to start+330. At offset 0.25 the partial width is 25, so the
     * current bar is lit from start+255 to start+330 and the next bar from start+345 to start+370.
     * For the last item there is no next bar, so the highlight only shrinks.
     */
    private void drawHighlights(Canvas c, float indicatorStartX, float indicatorPosY, float height, int activePosition, float activeOffset, float indicatorWidth, int itemCount) {

        mPaint.setColor(colorActive);

        // Width of item indicator including padding.
        final float itemWidth = indicatorWidth + indicatorItemPadding;

        float left;
        if (activeOffset == 0) {

            // No partial width.
            left = activePosition * itemWidth;
            left += indicatorStartX;

            drawLineWithRound(c, left, indicatorPosY, left + indicatorWidth, height);
        } else {

            // Get partial width.
            float partialWidth = indicatorWidth * activeOffset;

            // Draw the first partial (for the current item).
            left = activePosition * itemWidth;
            left += indicatorStartX;
            drawLineWithRound(c, left + partialWidth, indicatorPosY, left + indicatorWidth, height);

            // Draw the second partial (for the next item).
            if (activePosition < itemCount - 1) {

                left = activePosition * itemWidth;
                left += indicatorStartX;
                left += itemWidth;

                drawLineWithRound(c, left, indicatorPosY, left + partialWidth, height);
            }
        }
    }

    private void drawInactiveIndicators(Canvas c, float indicatorStartX, float indicatorPosY, float height, float itemLength, int itemCount) {
        mPaint.setColor(colorInactive);

        // Width of item indicator including padding.
        final float itemWidth = itemLength + indicatorItemPadding;

        float start = indicatorStartX;
        for (int i = 0; i < itemCount; i++) {
            // Draw the line for every item.
            drawLineWithRound(c, start, indicatorPosY, start + itemLength, height);
            start += itemWidth;
        }
    }

    /**
     * The height argument is the bottom edge, so a bar runs from indicatorPosY to the parent's
     * bottom. A new RectF is built on every call.
     */
    private void drawLineWithRound(Canvas canvas, float left, float top, float Right, float height) {
        RectF mLineDot = new RectF();

        mLineDot.set(left, top, Right, height);

        canvas.drawRoundRect(mLineDot, indicatorStrokeRoundRadius, indicatorStrokeRoundRadius, mPaint);
    }

    @Override
    public void getItemOffsets(Rect rect , View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(rect, view, parent, state);
        // Sets each item's bottom inset to the gap plus the bar height, 9 dp in all, so the space
        // under the items is left for the bars.
        rect.bottom = (int) (paddingTop + indicatorStrokeWidth);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        final int itemCount = parent.getAdapter().getItemCount();
        // Returning here also avoids dividing by zero when the bar width is computed.
        if (itemCount <= 0) {
            return;
        }

        // Spread the indicators over the width between the start and end paddings.
        float totalLength = indicatorItemPadding * (itemCount - 1);
        // Example: a 1080 px parent with no paddings, 4 items and 15 px gaps gives 45 px of gaps,
        // 1035 px of bars, and 258.75 px per bar.
        float indicatorTotalWidth = (parent.getWidth() - paddingStart - paddingEnd) - totalLength;

        float indicatorStartX = paddingStart;

        float height = parent.getHeight();

        // Place indicators at the bottom.
        float indicatorPosY = height - indicatorStrokeWidth;

        // Width of one indicator.
        final float itemWidth = indicatorTotalWidth / itemCount;

        drawInactiveIndicators(c, indicatorStartX, indicatorPosY, height, itemWidth, itemCount);

        // Find active page (which should be highlighted).
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // The cast requires a LinearLayoutManager. With no visible child the method returns after
        // drawing only the inactive bars.
        int activePosition = layoutManager.findFirstVisibleItemPosition();
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }

        // Find offset of active page (if the user is scrolling).
        final View activeChild = layoutManager.findViewByPosition(activePosition);
        // The offset is how far the first child has moved past the start padding, as a share of
        // its width. A child at left -270 and 1080 wide, with no padding, gives 0.25, which the
        // interpolator eases to about 0.146.
        int left = activeChild.getLeft();
        final int width = activeChild.getWidth();

        // Adjust left for padding.
        left -= paddingStart;

        // Get percent of user scrolled (range [0,1]).
        float offset = (float) (left * -1) / width;

        drawHighlights(c, indicatorStartX, indicatorPosY, height, activePosition, mInterpolator.getInterpolation(offset), itemWidth, itemCount);
    }
}
