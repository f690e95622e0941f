package widget;

import android.widget.TextView;

/** Helpers for text views that an adapter rebinds. */
public final class TextViewHelper {

    private TextViewHelper() {
    }

    /** Lays out and draws again a text view whose text or enabled state was just set. */
    public static void update(TextView textView) {
        textView.requestLayout();
        textView.invalidate();
    }
}
