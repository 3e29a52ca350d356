/*
 * Draws a vertical wheel of adapter views and animates turns between items. scroll() first settles
 * any running turn, clamps the step on a non-cyclic wheel and tells listeners the turn started. It
 * then drives offset from 0 to the step with a ValueAnimator, and on each frame onDraw places the
 * items around currentItem + offset. When the animator ends, currentItem moves by the step through
 * index() and offset goes back to 0 before listeners hear the turn finished. onMeasure sizes the
 * view from the first item's natural height, while onDraw shares whatever height it got evenly
 * among visibleItems.
 */
package com.zaltatro.picker.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.zaltatro.picker.widget.WheelScrollListener;
import com.zaltatro.picker.widget.adapter.WheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the current item sits in the middle with its neighbours above and
 * below. scroll(n, time) turns it n items down the list (items move up), easing out, and then
 * tells the scrolling listeners. A cyclic wheel runs on from the last item to the first. A scroll
 * cut short (a new one, or the wheel leaving the window) jumps to its end and is reported as finished.
 */
public class WheelView extends View {
    private WheelTextAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 3;
    private boolean cyclic;
    private boolean drawShadows;
    /** Items scrolled so far by the running scroll; drawn as an offset from currentItem. */
    private float offset;
    /**
     * Only one turn runs at a time. scroll() and onDetachedFromWindow end it rather than cancel
     * it, so its end handler still commits the item.
     */
    private ValueAnimator animator;
    /**
     * Listeners are called in the order they were added, and each call loops over a copy, so a
     * listener may add another while it is being told.
     */
    private final List<WheelScrollListener> scrollingListeners = new ArrayList<>();
    private final GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0xCC333333, 0x00333333});
    private final GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
            new int[]{0xCC333333, 0x00333333});

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(WheelTextAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // Starting at item 0 keeps currentItem inside the new list.
        currentItem = 0;
        // The measured height comes from the new adapter's first item, so the view must be
        // measured again.
        requestLayout();
        invalidate();
    }

    public WheelTextAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setVisibleItems(int count) {
        // visibleItems sets both the measured height and the slot height in onDraw; a count of 0
        // or less makes onDraw draw nothing.
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    /** Adds a listener; one already added is not added again. */
    public void addScrollingListener(WheelScrollListener listener) {
        if (!scrollingListeners.contains(listener)) {
            scrollingListeners.add(listener);
        }
    }

    /**
     * Turns the wheel by items (negative: back up the list) over time ms. A wheel that is not
     * cyclic stops at its first or last item.
     */
    public void scroll(int items, int time) {
        // Ending the running turn fires its end handler first, so currentItem already holds that
        // turn's target when the next step is clamped below.
        if (animator != null && animator.isStarted()) {
            animator.end();
        }
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        // With no items nothing moves and no listener is told.
        if (count == 0) {
            return;
        }
        if (!cyclic) {
            // Clamps the target into 0..count-1 and keeps the difference: with 5 items at item 3,
            // a step of 4 becomes 1 and a step of -10 becomes -3.
            items = Math.max(0, Math.min(count - 1, currentItem + items)) - currentItem;
        }
        // Kept final for the handlers below; a step of 0 still animates and still reports both
        // start and finish.
        final int distance = items;
        for (WheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingStarted(this);
        }
        animator = ValueAnimator.ofFloat(0, distance);
        animator.setDuration(time);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // On a cyclic wheel of 5 items, item 3 plus 4 wraps to 2; on a non-cyclic wheel
                // the step was clamped, so the sum is already in range.
                currentItem = index(currentItem + distance);
                offset = 0;
                invalidate();
                for (WheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                    listener.onScrollingFinished(WheelView.this);
                }
            }
        });
        animator.start();
    }

    /** An item number brought into the list: wrapped around on a cyclic wheel, else -1 outside it. */
    private int index(int item) {
        int count = viewAdapter.getItemsCount();
        if (cyclic) {
            // count is added after the first modulo because Java's % keeps the sign: -1 on 5 items
            // gives -1, then 4. Callers make sure count is above 0 before getting here.
            return ((item % count) + count) % count;
        }
        return item >= 0 && item < count ? item : -1;
    }

    private int itemHeight() {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return 0;
        }
        // The first item stands for the height of every item and is measured with no limits, so it
        // reports its own natural size.
        View item = viewAdapter.getItem(0);
        item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return item.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // A 40px item with 3 visible items and no padding asks for 120px, which resolveSize then
        // fits to the parent's spec.
        int height = resolveSize(itemHeight() * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0 || visibleItems <= 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Slots share the real content height, so items stretch or shrink when the view gets more
        // or less than it asked for.
        float itemHeight = (float) height / visibleItems;
        float center = getPaddingTop() + height / 2f;
        float position = currentItem + offset;
        // One extra item past each half of the view lets items sliding in at the edges be drawn: 3
        // visible items at position 2.4 draw items 0 through 5. index() drops any that fall
        // outside a non-cyclic list.
        int first = (int) Math.floor(position) - visibleItems / 2 - 1;
        int last = (int) Math.ceil(position) + visibleItems / 2 + 1;
        canvas.save();
        // Items that reach past the content area are cut off at the padding.
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        for (int i = first; i <= last; i++) {
            int index = index(i);
            if (index < 0) {
                continue;
            }
            View item = viewAdapter.getItem(index);
            // Adapter views are never attached to this view, so each one is measured and laid out
            // to the slot size before it is drawn.
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int) itemHeight, MeasureSpec.EXACTLY));
            item.layout(0, 0, width, (int) itemHeight);
            canvas.save();
            // Puts the top of item i at (i - position - 0.5) slots from the centre. With 120px,
            // 40px slots and position 2, item 2 spans 40 to 80 and item 1 spans 0 to 40.
            canvas.translate(getPaddingLeft(), center + (i - position - 0.5f) * itemHeight);
            item.draw(canvas);
            canvas.restore();
        }
        canvas.restore();
        if (drawShadows) {
            // The shadows are drawn after the clip is restored, each one slot tall and inside the
            // content area.
            int shadow = (int) itemHeight;
            topShadow.setBounds(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + shadow);
            topShadow.draw(canvas);
            bottomShadow.setBounds(getPaddingLeft(), getPaddingTop() + height - shadow, getPaddingLeft() + width,
                    getPaddingTop() + height);
            bottomShadow.draw(canvas);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ending the turn here commits its item and reports it finished, so listeners are not left
        // waiting on a turn that will no longer draw.
        if (animator != null && animator.isStarted()) {
            animator.end();
        }
        super.onDetachedFromWindow();
    }
}
