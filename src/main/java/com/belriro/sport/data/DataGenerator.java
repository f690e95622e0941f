/*
 * Computes the pixel size of a message image from its width-to-height ratio. It scales fixed dp
 * limits of 234 wide and 290 tall by the display density from DisplayHelper.
 */
package com.belriro.sport.data;

import android.graphics.Point;

import app.display.DisplayHelper;

public class DataGenerator {
    public static final int MSG_IMAGE_WIDTH_LIMIT_DP = 234;
    public static final int MSG_IMAGE_HEIGHT_LIMIT_DP = 290;


    public static Point getImageWidthHeightByAspectRatio( float aspectRatio,
                                                          float SCREEN_MAX_WIDTH_HEIGHT_RATIO ) {
        Point widthHeightPoint = new Point( 0, 0 );

        int imgWidth, imgHeight;

        // For a ratio wider than the reference, the width is fixed at 234 dp and the height
        // derived from it; density 2, ratio 2 and reference 1 give 468 x 234 px.
        if ( aspectRatio > SCREEN_MAX_WIDTH_HEIGHT_RATIO ) {
            imgWidth =
                    ( int ) ( DisplayHelper.getDisplayMetrics().density * MSG_IMAGE_WIDTH_LIMIT_DP );
            imgHeight = ( int ) ( ( 1.0f / aspectRatio )
                    * ( DisplayHelper.getDisplayMetrics().density * MSG_IMAGE_WIDTH_LIMIT_DP ) );
        } else if ( aspectRatio < SCREEN_MAX_WIDTH_HEIGHT_RATIO ) {
            // For a taller ratio, the height is fixed at 290 dp and the width derived from it;
            // density 2 and ratio 0.5 give 290 x 580 px.
            imgWidth = ( int ) ( DisplayHelper.getDisplayMetrics().density
                    * MSG_IMAGE_HEIGHT_LIMIT_DP * aspectRatio );
            imgHeight = ( int ) ( MSG_IMAGE_HEIGHT_LIMIT_DP
                    * DisplayHelper.getDisplayMetrics().density );
        } else { // same ratio
            // Equal ratios give a square of 234 dp on each side.
            imgWidth =
                    ( int ) ( MSG_IMAGE_WIDTH_LIMIT_DP * DisplayHelper.getDisplayMetrics().density );
            imgHeight =
                    ( int ) ( MSG_IMAGE_WIDTH_LIMIT_DP * DisplayHelper.getDisplayMetrics().density );
        }

        // very wide or very tall images are shown at half the width limit
        if ( aspectRatio > 6 ) {
            // The int cast happens before the /2, so the halving is integer division; density 2
            // gives 468 / 2 = 234 px each way.
            imgWidth = ( int ) ( ( MSG_IMAGE_WIDTH_LIMIT_DP
                    * DisplayHelper.getDisplayMetrics().density ) ) / 2;
            imgHeight = ( int ) ( ( MSG_IMAGE_WIDTH_LIMIT_DP
                    * DisplayHelper.getDisplayMetrics().density ) ) / 2;
        } else if ( aspectRatio < 1 / 6f ) {
            imgWidth = ( int ) ( ( MSG_IMAGE_WIDTH_LIMIT_DP
                    * DisplayHelper.getDisplayMetrics().density ) ) / 2;
            imgHeight = ( int ) ( ( MSG_IMAGE_WIDTH_LIMIT_DP
                    * DisplayHelper.getDisplayMetrics().density ) ) / 2;
        }

        widthHeightPoint.x = imgWidth;
        widthHeightPoint.y = imgHeight;

        return widthHeightPoint;
    }
}
