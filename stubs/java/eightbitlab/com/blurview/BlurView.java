// Stand-in for BlurView (com.eightbitlab:blurview 1.6.x), which no registry here serves.
// A plain FrameLayout that fills itself with its overlay colour behind its children and blurs
// nothing. Only the members the app calls are here.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout implements BlurViewFacade {

    private int overlayColor = Color.TRANSPARENT;

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("blurOverlayColor".equals(attrs.getAttributeName(i))) {
                    int ref = attrs.getAttributeResourceValue(i, 0);
                    overlayColor = ref != 0 ? context.getColor(ref) : attrs.getAttributeIntValue(i, Color.TRANSPARENT);
                }
            }
        }
    }

    /** The blur would sample rootView; this stand-in only keeps drawing its overlay colour. */
    public BlurViewFacade setupWith(ViewGroup rootView) {
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawColor(overlayColor);
        super.draw(canvas);
    }

    @Override
    public BlurViewFacade setBlurAutoUpdate(boolean enabled) {
        return this;
    }

    @Override
    public BlurViewFacade setHasFixedTransformationMatrix(boolean hasFixedTransformationMatrix) {
        return this;
    }

    @Override
    public BlurViewFacade setFrameClearDrawable(Drawable windowBackground) {
        return this;
    }

    @Override
    public BlurViewFacade setBlurRadius(float radius) {
        return this;
    }

    @Override
    public BlurViewFacade setBlurAlgorithm(BlurAlgorithm algorithm) {
        return this;
    }
}
