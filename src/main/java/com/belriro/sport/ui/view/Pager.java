/*
 * A PagerAdapter over a public list of ready-made views. Pages are never inflated or recycled
 * here: instantiateItem adds the listed view to the container and returns it as the page key, and
 * destroyItem removes it again.
 */
package com.belriro.sport.ui.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat room's sticker pager: one page per view in {@link #views}, which the room swaps in place.
 */
public class Pager extends PagerAdapter {
    public final List<View> views = new ArrayList<>();

    public View getView(int position) {
        return views.get(position);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key is the view itself, so comparing identity is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
