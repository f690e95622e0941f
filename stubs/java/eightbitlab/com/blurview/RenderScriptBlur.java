// Stand-in for BlurView's RenderScriptBlur (com.eightbitlab:blurview 1.6.x): no RenderScript, no
// blur; it only lets the app hand an algorithm to the stand-in BlurView.
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {

    public RenderScriptBlur(Context context) {
    }
}
