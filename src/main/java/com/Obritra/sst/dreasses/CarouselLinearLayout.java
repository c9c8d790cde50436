/*
 * Scaling X and Y by the same factor keeps a page's proportions; ItemListFragment applies it once,
 * when the page view is created, with the scale its adapter chose.
 */
package com.Obritra.sst.dreasses;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A page of the carousels: setScaleBoth shrinks or grows what it shows about its centre.
 */
public class CarouselLinearLayout extends LinearLayout {

    public CarouselLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleBoth(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}
