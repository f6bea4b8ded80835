/*
 * Builds a dialog of full-width colour swatches stacked top to bottom: first the colour passed in,
 * labelled Current, then the eight colours of COLORS. Each swatch holds its colour as its tag, so
 * one click handler reports that colour to the listener and closes the dialog.
 */
package com.elmerio.fullscreencallerid;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Colour picker: the current colour on top, then the colours to pick from. A pick is reported
 * through OnColorChangedListener.colorChanged and closes the dialog.
 */
public class ColorPickerDialogMta extends Dialog implements View.OnClickListener {

    /**
     * Receives the picked colour as an ARGB int, once per pick, just before the dialog closes.
     */
    public interface OnColorChangedListener {
        void colorChanged(int color);
    }

    static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA};

    private final OnColorChangedListener mListener;
    private final int mInitialColor;

    public ColorPickerDialogMta(Context context, OnColorChangedListener listener, int initialColor) {
        super(context);
        mListener = listener;
        mInitialColor = initialColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Pick a Colour");
        LinearLayout swatches = new LinearLayout(getContext());
        swatches.setOrientation(LinearLayout.VERTICAL);
        // Index -1 stands for the current colour, so it becomes child 0 and the COLORS swatches
        // follow as children 1 to 8.
        for (int i = -1; i < COLORS.length; i++) {
            int color = i < 0 ? mInitialColor : COLORS[i];
            TextView swatch = new TextView(getContext());
            swatch.setBackgroundColor(color);
            swatch.setMinHeight(96);
            // The boxed Integer tag is what onClick reads back, and it also lets a swatch be found
            // by its colour.
            swatch.setTag(color);
            swatch.setOnClickListener(this);
            swatches.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        TextView current = (TextView) swatches.getChildAt(0);
        current.setText("Current");
        // For a red initial colour 0xFFFF0000 the inversion below gives 0x0000FFFF, which has zero
        // alpha; OR-ing in black sets alpha back to 0xFF, so the label is opaque cyan.
        current.setGravity(Gravity.CENTER);
        // The word is drawn in the inverted colour, so it stands out from the current colour.
        current.setTextColor(~mInitialColor | Color.BLACK);
        setContentView(swatches);
    }

    @Override
    public void onClick(View v) {
        // Tapping the Current swatch reports the initial colour again; the listener is called with
        // no null check, so one must be given.
        mListener.colorChanged((Integer) v.getTag());
        dismiss();
    }
}
