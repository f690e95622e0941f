/*
 * Renders each bound text as HTML after recoloring two hex colours, with the replacement for white
 * chosen by the dark-mode preference.
 */
package com.belriro.sport.ui.view.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belriro.sport.util.PreferenceUtil;

import java.util.List;
import java.util.Map;

public class SimpleHTMLAdapter extends SimpleAdapter {

	public SimpleHTMLAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
							 String[] from, int[] to) {
		super(context, data, resource, from, to);
	}

	@Override
	public void setViewText(TextView v, String text) {
		// The plain text set by the superclass is replaced just below with the parsed HTML.
		super.setViewText(v, text);

		if(v != null) {
			boolean isDark = PreferenceUtil.getInstance().getEnableDarkMode();
			// Matching is exact and case-sensitive, so "#ffd500" passes through unchanged, and
			// #FFD500 becomes #FF0000 in both themes.
			text = text.replace("#FFD500", "#FF0000")
					.replace("#FFFFFF", (isDark) ? "#C0C0C0" : "#202020"); //white becomes silver in dark mode, dark grey otherwise
					
			v.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
		}
	}
}
