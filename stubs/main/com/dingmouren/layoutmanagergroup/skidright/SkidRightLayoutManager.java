// A small replacement for LayoutManagerGroup's SkidRightLayoutManager (com.dingmouren.layoutmanagergroup,
// not served here): a RecyclerView.LayoutManager that stacks cards to the right and scrolls them
// horizontally. Written from how the app uses it: MainActivity builds it with (coverScale,
// coverSpacing) for the six category covers and reads the laid-out cards back.
package com.dingmouren.layoutmanagergroup.skidright;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A right-skewed stack of cards. The front card stands at the right edge at full size; the cards
 * after it lie behind it, each one shifted further left and scaled down by {@code scale} per place,
 * so their left parts peek out. Scrolling to the right pushes the front card out to the right and
 * brings the next one to the front; on release the stack settles on the nearest card.
 *
 * <p>Card size: the full height of the view (inside its padding) with a width of height divided by
 * {@code itemHeightWidthRatio}; a card that would be wider than the view takes the view's width and
 * the ratio's height instead.
 */
public class SkidRightLayoutManager extends RecyclerView.LayoutManager {

    /** Cards further back than this are not laid out. */
    private static final int MAX_BEHIND = 6;

    private final float itemHeightWidthRatio;

    private final float scale;

    /** Scroll position in pixels; offset / itemWidth is the (fractional) position of the front card. */
    private int offset;

    private int itemWidth;

    private int itemHeight;

    private int pendingPosition = RecyclerView.NO_POSITION;

    private RecyclerView recyclerView;

    /**
     * @param itemHeightWidthRatio a card's height divided by its width (MainActivity: coverScale, 1..2)
     * @param scale how much each card behind the front one is scaled against the card before it
     *     (MainActivity: coverSpacing, 0..1): 1 keeps every card full-size, smaller values shrink the
     *     stack faster and draw its cards closer together
     */
    public SkidRightLayoutManager(float itemHeightWidthRatio, float scale) {
        this.itemHeightWidthRatio = itemHeightWidthRatio;
        this.scale = scale;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = null;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (count == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        int oldWidth = itemWidth;
        measureCardSize();
        if (pendingPosition != RecyclerView.NO_POSITION) {
            offset = Math.min(pendingPosition, count - 1) * itemWidth;
            pendingPosition = RecyclerView.NO_POSITION;
        } else if (oldWidth > 0 && oldWidth != itemWidth) {
            // Keeps the same card in front when the card size changes.
            offset = Math.round(offset / (float) oldWidth) * itemWidth;
        }
        offset = Math.max(0, Math.min(maxOffset(count), offset));
        fill(recycler, count);
    }

    private void measureCardSize() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float ratio = itemHeightWidthRatio > 0 ? itemHeightWidthRatio : 1f;
        itemHeight = Math.max(0, height);
        itemWidth = Math.round(itemHeight / ratio);
        if (itemWidth > width) {
            itemWidth = Math.max(0, width);
            itemHeight = Math.round(itemWidth * ratio);
        }
    }

    private int maxOffset(int count) {
        return (count - 1) * itemWidth;
    }

    /** How far apart the left edges of two neighbouring cards in the stack stand. */
    private float stackStep(int count) {
        float free = getWidth() - getPaddingLeft() - getPaddingRight() - itemWidth;
        int behind = Math.min(MAX_BEHIND, count - 1);
        float step = behind > 0 ? free / behind : 0f;
        return Math.max(0f, Math.min(step, itemWidth * Math.max(0f, Math.min(1f, scale))));
    }

    /**
     * Detaches every card and lays out again those in view, back to front, so the front card is
     * drawn last.
     */
    private void fill(RecyclerView.Recycler recycler, int count) {
        detachAndScrapAttachedViews(recycler);
        if (itemWidth <= 0 || itemHeight <= 0) {
            recycleScrap(recycler);
            return;
        }
        float front = offset / (float) itemWidth;
        int frontLeft = getWidth() - getPaddingRight() - itemWidth;
        int top = getPaddingTop() + Math.max(0, (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight) / 2);
        float step = stackStep(count);
        int first = Math.max(0, (int) Math.floor(front));
        int last = Math.min(count - 1, (int) Math.ceil(front) + MAX_BEHIND);
        for (int position = last; position >= first; position--) {
            float place = position - front;
            float left;
            float cardScale;
            if (place >= 0) {
                left = frontLeft - place * step;
                cardScale = (float) Math.pow(Math.max(0f, scale), place);
            } else {
                // A card in front of the front place is on its way out to the right.
                left = frontLeft - place * itemWidth;
                cardScale = 1f;
            }
            if (left >= getWidth() || cardScale <= 0f) {
                continue;
            }
            View card = recycler.getViewForPosition(position);
            addView(card);
            card.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY));
            int cardLeft = Math.round(left);
            layoutDecorated(card, cardLeft, top, cardLeft + itemWidth, top + itemHeight);
            card.setPivotX(0f);
            card.setPivotY(itemHeight / 2f);
            card.setScaleX(cardScale);
            card.setScaleY(cardScale);
        }
        recycleScrap(recycler);
    }

    private void recycleScrap(RecyclerView.Recycler recycler) {
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }

    /** A drag to the right (dx &lt; 0) moves the stack forward: the front card leaves to the right. */
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (getChildCount() == 0 || itemWidth <= 0) {
            return 0;
        }
        int target = Math.max(0, Math.min(maxOffset(count), offset - dx));
        int moved = target - offset;
        if (moved == 0) {
            return 0;
        }
        offset = target;
        fill(recycler, count);
        return -moved;
    }

    /** When a scroll comes to rest between two cards, the nearest one slides to the front. */
    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || recyclerView == null || itemWidth <= 0) {
            return;
        }
        int nearest = Math.round(offset / (float) itemWidth);
        int delta = nearest * itemWidth - offset;
        if (delta != 0) {
            recyclerView.smoothScrollBy(-delta, 0);
        }
    }

    /** Puts the card at position in front. */
    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        pendingPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (itemWidth <= 0 || position < 0 || position >= state.getItemCount()) {
            return;
        }
        int delta = position * itemWidth - offset;
        if (delta != 0) {
            recyclerView.smoothScrollBy(-delta, 0);
        }
    }
}
