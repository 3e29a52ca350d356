/*
 * Keeps at most three child views for the adapter positions from mCurPositon on, with the top card
 * last so it draws in front and the ones below smaller and lower. The touch methods turn a
 * sideways drag into moving, tilting and releasing the top card; release chooses fly-out or
 * move-back by distance or speed and the listener's veto. When a fly-out ends, cardLeft moves the
 * position on and reuses the gone view as the new bottom card. Any data change rebuilds the whole
 * stack. The listener must be set before the first drag, as it is called without a null check.
 */
package com.zaltatro.picker.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A stack of an adapter's cards, shown from the current position on, the top one in front. The top
 * card follows the finger; let go far enough, or flung, to the left or right, it flies out and the
 * next card comes up. A swipe does not change the adapter: only the position moves on.
 */
public class SwipeFlingView extends FrameLayout {
    /**
     * How many adapter positions are kept as views at once, counting the top card.
     */
    private static final int MAX_VISIBLE = 3;
    /** How far, as a part of the view's width, a card must be dragged to leave when let go. */
    private static final float EXIT_PART = 0.25f;
    /**
     * Turned into pixels per second in setContext.
     */
    private static final float FLING_DP_PER_SECOND = 800;
    /**
     * Degrees of tilt when the card is dragged a full view width.
     */
    private static final float MAX_ROTATION = 15;
    /**
     * Each level below the top shrinks by this fraction and moves down by STACK_OFFSET_DP.
     */
    private static final float STACK_SCALE_STEP = 0.05f;
    private static final float STACK_OFFSET_DP = 6;
    private static final int ANIMATION_MS = 200;

    /** What the view reports while its cards are dragged and swiped. */
    public interface OnSwipeFlingListener {
        /** The last card has left and none is left to show. */
        void onAdapterEmpty();

        /** Asked when the top card is let go past the right threshold: may it leave? */
        boolean canRightCardExit();

        /** Asked when the top card is let go past the left threshold: may it leave? */
        boolean canLeftCardExit();

        /** While dragging: the top card and its way to a threshold, -1 (left) to 1 (right). */
        void onCardDrag(View card, float progress);

        /** The finger has started moving the top card. */
        void onStartDragCard();

        /** After a swipe the next card is the top card; toRight is the way the last one went. */
        void onCardSelected(View card, Object item, boolean toRight);

        /** The card that left is out of sight and off the stack. */
        void onCardDismissed(View card, Object item, boolean toRight);

        /** The card let go starts flying out. */
        void onCardFlinged(View card, Object item, boolean toRight);

        /** The finger has let go of the top card. */
        void onEndDragCard();

        /** After a swipe, the number of cards still left (more than 0). */
        void onItemLeft(int itemsLeft);

        /** The top card is back in its place after a drag that did not take it out. */
        void onTopCardViewFinish();

        /** A card has left; getCurPositon() is still that card's position. */
        void onSwipeSuccess();
    }

    private Adapter adapter;
    private OnSwipeFlingListener listener;
    /**
     * Adapter position of the top card; it reaches adapter.getCount() once the last card has left.
     */
    private int mCurPositon;
    private int touchSlop;
    private float flingVelocity;
    private float density;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private boolean dragging;
    /**
     * True while a fly-out or move-back runs; touches are swallowed then, so no second gesture
     * starts on a moving card.
     */
    private boolean animating;
    /**
     * Any data change or invalidation rebuilds the stack from mCurPositon, dropping any drag or
     * animation in progress.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillStack();
        }

        @Override
        public void onInvalidated() {
            fillStack();
        }
    };

    public SwipeFlingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    /** Takes the touch slop and the screen density from context. */
    public void setContext(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = context.getResources().getDisplayMetrics().density;
        flingVelocity = FLING_DP_PER_SECOND * density;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // adapter must not be null, since it is used here without a check.
        adapter.registerDataSetObserver(observer);
        fillStack();
    }

    public void setOnSwipeFlingListener(OnSwipeFlingListener listener) {
        this.listener = listener;
    }

    /** The adapter position of the top card; never past the adapter's end, as after its data was emptied. */
    public int getCurPositon() {
        // With the position at 5 and the data shrunk to 3 items, 3 is returned.
        return Math.min(mCurPositon, adapter.getCount());
    }

    /** Shows the cards again from position on. */
    public void setmCurPositon(int position) {
        mCurPositon = position;
        fillStack();
    }

    /** Builds the stack again from the adapter, reusing the card views it had. */
    private void fillStack() {
        List<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The listener is removed before cancel, so a cancelled fly-out cannot run cardLeft on
            // a view that is being reused.
            child.animate().setListener(null);
            child.animate().cancel();
            old.add(child);
        }
        removeAllViews();
        // The flags are cleared because any running animation has just been cancelled.
        animating = false;
        dragging = false;
        if (adapter == null) {
            return;
        }
        // No card is built past the adapter's end: with mCurPositon at 4 of 5 items, only one card
        // shows.
        int end = Math.min(adapter.getCount(), mCurPositon + MAX_VISIBLE);
        // bottom card first: the last child is drawn on top
        for (int position = end - 1; position >= mCurPositon; position--) {
            // Old views go back to the adapter as convert views, each with its drag translation
            // and tilt undone first.
            View convert = old.isEmpty() ? null : resetCard(old.remove(old.size() - 1));
            addView(adapter.getView(position, convert, this));
        }
        placeStack();
    }

    /**
     * Clears what drag and fly-out set; scale and stack offset come again from placeStack.
     */
    private View resetCard(View card) {
        card.setTranslationX(0);
        card.setTranslationY(0);
        card.setRotation(0);
        return card;
    }

    /** Each card under the top one is a little smaller and lower. */
    private void placeStack() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Child index 0 is the bottom: with three children the depths are 2, 1 and 0, so the
            // bottom card is scaled to 0.9 and moved 12 dp down.
            placeCard(getChildAt(i), count - 1 - i);
        }
    }

    private void placeCard(View card, float depth) {
        card.setScaleX(1 - depth * STACK_SCALE_STEP);
        card.setScaleY(1 - depth * STACK_SCALE_STEP);
        card.setTranslationY(depth * STACK_OFFSET_DP * density);
    }

    private View topCard() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (animating) {
            // While a card animates, every touch comes to this view and is consumed in
            // onTouchEvent.
            return true;
        }
        if (topCard() == null) {
            return false;
        }
        // Tracked here too, because the down event and early moves can go to a child and never
        // reach onTouchEvent.
        track(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
            // the cards' sideways drags are not for the pager around this view
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isSidewaysDrag(ev)) {
            // Once the move is sideways past the touch slop, the gesture is taken from the card's
            // children and continues in onTouchEvent.
            startDrag();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View top = topCard();
        if (animating || top == null) {
            // While animating the touch is consumed; with no card it is passed on.
            return animating;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // no card view took the touch: onInterceptTouchEvent has noted it already
                return true;
            case MotionEvent.ACTION_MOVE:
                track(ev);
                if (!dragging && isSidewaysDrag(ev)) {
                    startDrag();
                }
                if (dragging) {
                    drag(top, ev.getX() - downX, ev.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                track(ev);
                if (dragging) {
                    dragging = false;
                    listener.onEndDragCard();
                    // Units of 1000 give pixels per second, the unit flingVelocity uses.
                    velocityTracker.computeCurrentVelocity(1000);
                    release(top, ev.getX() - downX, velocityTracker.getXVelocity());
                }
                // Recycled after every gesture; track obtains a fresh tracker on the next event.
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
        }
        return true;
    }

    private void track(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            velocityTracker.clear();
        }
        velocityTracker.addMovement(ev);
    }

    private boolean isSidewaysDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // The horizontal movement must pass the touch slop and also outweigh the vertical
        // movement.
        return dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    private void startDrag() {
        dragging = true;
        listener.onStartDragCard();
    }

    private void drag(View top, float dx, float dy) {
        top.setTranslationX(dx);
        top.setTranslationY(dy);
        // The tilt grows with the drag: half the view's width gives 7.5 degrees.
        top.setRotation(MAX_ROTATION * dx / getWidth());
        // progress reaches ±1 at the exit threshold: dragging 125 px in a 1000 px view gives 0.5.
        float progress = Math.max(-1, Math.min(1, dx / (getWidth() * EXIT_PART)));
        // the cards below come up as the top one goes
        int count = getChildCount();
        for (int i = 0; i < count - 1; i++) {
            // Each lower card's depth drops by the size of progress, so at 0.5 the card under the
            // top sits halfway to the top position.
            placeCard(getChildAt(i), count - 1 - i - Math.abs(progress));
        }
        listener.onCardDrag(top, progress);
    }

    private void release(View top, float dx, float velocityX) {
        boolean toRight = dx > 0;
        boolean far = Math.abs(dx) > getWidth() * EXIT_PART;
        // A fling counts only in the drag's direction: at density 3 the threshold is 2400 px/s, so
        // 3000 px/s to the right takes out a card dragged only 100 px right, under the 250 px
        // distance threshold of a 1000 px view.
        boolean flung = Math.abs(velocityX) > flingVelocity && velocityX > 0 == toRight;
        // Either condition must still be allowed by the listener for that side; otherwise the card
        // goes back.
        if ((far || flung) && (toRight ? listener.canRightCardExit() : listener.canLeftCardExit())) {
            flyOut(top, toRight);
        } else {
            moveBack(top);
        }
    }

    private void flyOut(final View top, final boolean toRight) {
        animating = true;
        listener.onCardFlinged(top, adapter.getItem(mCurPositon), toRight);
        float way = toRight ? 1 : -1;
        // Moving by the view's width plus the card's width takes the card fully out of sight,
        // wherever it starts.
        top.animate().translationX(way * (getWidth() + top.getWidth())).rotation(way * MAX_ROTATION)
                .setDuration(ANIMATION_MS).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        top.animate().setListener(null);
                        animating = false;
                        cardLeft(top, toRight);
                    }
                }).start();
    }

    private void moveBack(final View top) {
        animating = true;
        top.animate().translationX(0).translationY(0).rotation(0).setDuration(ANIMATION_MS)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        top.animate().setListener(null);
                        animating = false;
                        // Restores the sizes of the lower cards, which the drag had raised.
                        placeStack();
                        listener.onTopCardViewFinish();
                    }
                }).start();
    }

    /** The top card has flown out: it goes off the stack and the next card comes up. */
    private void cardLeft(View top, boolean toRight) {
        // Read before the position moves on, so this is the item of the card that left.
        Object item = adapter.getItem(mCurPositon);
        removeView(top);
        listener.onCardDismissed(top, item, toRight);
        // Called before the increment, so getCurPositon still gives the gone card's position.
        listener.onSwipeSuccess();
        mCurPositon++;
        // After a swipe from position 0, position 1 is on top and position 3 is the bottom card of
        // three.
        int bottom = mCurPositon + MAX_VISIBLE - 1;
        if (bottom < adapter.getCount()) {
            // The flown view, reset, is reused for the new bottom card and added at index 0, so it
            // draws beneath the others.
            addView(adapter.getView(bottom, resetCard(top), this), 0);
        }
        placeStack();
        // With 5 items and the position now 1, 4 cards are left; at 0 the adapter-empty callback
        // runs instead.
        int left = adapter.getCount() - mCurPositon;
        if (left > 0) {
            listener.onItemLeft(left);
            listener.onCardSelected(topCard(), adapter.getItem(mCurPositon), toRight);
        } else {
            listener.onAdapterEmpty();
        }
    }
}
