package com.app.hubert.guide.model;

import android.view.View;
import android.view.animation.Animation;

/**
 * Stand-in for one NewbieGuide page (see NewbieGuide): its layout, highlights and animations.
 */
public class GuidePage {
    private int layoutRes;
    private boolean everywhereCancelable = true;
    private Animation enterAnimation;
    private Animation exitAnimation;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** The highlighted view is kept in view; this stand-in draws no cut-out around it. */
    public GuidePage addHighLight(View view, HighLight.Shape shape, int padding) {
        return this;
    }

    /**
     * The clickIds are ignored here. In NewbieGuide, a click on a view with one of these ids moves
     * on from the page.
     */
    public GuidePage setLayoutRes(int layoutRes, int... clickIds) {
        this.layoutRes = layoutRes;
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean cancelable) {
        this.everywhereCancelable = cancelable;
        return this;
    }

    public GuidePage setEnterAnimation(Animation animation) {
        this.enterAnimation = animation;
        return this;
    }

    public GuidePage setExitAnimation(Animation animation) {
        this.exitAnimation = animation;
        return this;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }

    public Animation getEnterAnimation() {
        return enterAnimation;
    }

    public Animation getExitAnimation() {
        return exitAnimation;
    }
}
