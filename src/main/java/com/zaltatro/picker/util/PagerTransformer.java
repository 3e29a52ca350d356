/*
 * Scales each page by 1 minus a tenth of its distance from the centre, capped at one page:
 * position 0 stays 1, ±0.5 gives 0.95, and beyond ±1 gives 0.9.
 */
package com.zaltatro.picker.util;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks the pages beside the current one a little, so the card in front stands out.
 */
public class PagerTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float scale = 1 - Math.min(Math.abs(position), 1) * 0.1f;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
