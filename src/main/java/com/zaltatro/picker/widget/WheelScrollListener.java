/*
 * Hooks WheelView.scroll calls: started before its animation runs, finished once the item is
 * committed.
 */
package com.zaltatro.picker.widget;

import com.zaltatro.picker.view.WheelView;

/**
 * Told when a WheelView starts and ends a scroll.
 */
public interface WheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
