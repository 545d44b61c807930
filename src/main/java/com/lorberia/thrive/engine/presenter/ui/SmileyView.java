/*
 * Image view whose background shows its selected state. setSelected switches between a filled and
 * an outlined smiley background and then asks for a redraw.
 */
package com.lorberia.thrive.engine.presenter.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

import com.lorberia.thrive.R;

public class SmileyView extends AppCompatImageView {


    public SmileyView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Clearing the will-not-draw flag makes sure the framework runs this view's draw pass.
        setWillNotDraw(false);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // A new drawable is loaded on every call, with no theme passed, so the background always
        // matches the latest selected value.
        if (selected) {
            setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_smiley_button, null));
        } else {
            setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_button_smiley_outline, null));
        }
        invalidate();
    }
}
