/*
 * Expands a match's scoreboard on click. It captures the header and body layouts, two frames, an
 * inflater and the MatchBean at bind time and passes them all, plus the clicked View, to
 * extendScoreBoard.
 */
package com.belriro.sport.ui.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belriro.sport.bean.MatchBean;

public final class ExpandableMatchHeaderClickListener implements View.OnClickListener {
    public final ExpandableMatchListAdapter adapter;
    public final LinearLayout headerLayout;
    public final LinearLayout bodyLayout;
    public final FrameLayout frame;
    public final LayoutInflater inflater;
    public final MatchBean bean;
    public final FrameLayout extraFrame;

    /**
     * The two FrameLayout arguments share a type, so the compiler cannot catch a swap. frame must
     * come before the inflater and extraFrame last, or extendScoreBoard gets the wrong container.
     */
    public ExpandableMatchHeaderClickListener(ExpandableMatchListAdapter adapter, LinearLayout headerLayout, LinearLayout bodyLayout, FrameLayout frame, LayoutInflater inflater, MatchBean bean, FrameLayout extraFrame) {
        this.adapter = adapter;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.frame = frame;
        this.inflater = inflater;
        this.bean = bean;
        this.extraFrame = extraFrame;
    }

    @Override
    public final void onClick(View view) {
        ExpandableMatchListAdapter.extendScoreBoard(this.adapter, this.headerLayout, this.bodyLayout, this.frame, this.inflater, this.bean, this.extraFrame, view);
    }
}
