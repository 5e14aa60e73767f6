// A small replacement for com.yarolegovich:discrete-scrollview's DiscreteScrollView (that library is
// not served here): a horizontal carousel RecyclerView that snaps the nearest item to the centre,
// tells its listeners about scrolls and the current item, and transforms each item by its distance
// from the centre. Only what the app calls is here.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Items stand side by side, the current one centred. A drag moves them; on release the nearest item
 * slides to the centre (a fling goes on to the next item, or further with slide-on-fling) and becomes
 * the current item.
 */
public class DiscreteScrollView extends RecyclerView {

    /** How long a fling is taken to travel, in seconds, when slide-on-fling turns speed into items. */
    private static final float FLING_TRAVEL_SECONDS = 0.25f;

    private final CarouselLayoutManager carousel;

    private final List<ScrollStateChangeListener> scrollStateChangeListeners = new ArrayList<>();

    private final List<OnItemChangedListener> onItemChangedListeners = new ArrayList<>();

    private DiscreteScrollItemTransformer itemTransformer;

    private boolean slideOnFling;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        carousel = new CarouselLayoutManager();
        setLayoutManager(carousel);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        carousel = new CarouselLayoutManager();
        setLayoutManager(carousel);
    }

    /** With true a fling may pass several items, as far as its speed carries; with false it moves one. */
    public void setSlideOnFling(boolean enabled) {
        slideOnFling = enabled;
    }

    /** Applied to every laid-out item with its distance from the centre; null removes it. */
    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        carousel.applyTransformer();
    }

    public void addScrollStateChangeListener(ScrollStateChangeListener<?> listener) {
        scrollStateChangeListeners.add(listener);
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        onItemChangedListeners.add(listener);
    }

    /** The adapter position of the centred item, or NO_POSITION while there is none. */
    public int getCurrentItem() {
        return carousel.currentPosition;
    }

    /** Centres the item at position at once (a position outside the adapter is ignored). */
    @Override
    public void scrollToPosition(int position) {
        // Set before the base class stops a running scroll, so the stop does not snap elsewhere.
        carousel.setPendingPosition(position);
        super.scrollToPosition(position);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (Math.abs(velocityX) < getMinFlingVelocity() || carousel.itemWidth == 0
                || carousel.currentPosition == NO_POSITION) {
            return false;
        }
        int velocity = Math.max(-getMaxFlingVelocity(), Math.min(getMaxFlingVelocity(), velocityX));
        int steps = 1;
        if (slideOnFling) {
            steps = Math.max(1, Math.round(Math.abs(velocity) * FLING_TRAVEL_SECONDS / carousel.itemWidth));
        }
        int from = Math.round(carousel.offset / (float) carousel.itemWidth);
        int target = from + (velocity > 0 ? steps : -steps);
        smoothScrollToPosition(carousel.clamp(target));
        return true;
    }

    @SuppressWarnings("unchecked")
    private void notifyScrollStart(ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        for (ScrollStateChangeListener listener : scrollStateChangeListeners) {
            listener.onScrollStart(holder, position);
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyScrollEnd(ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        for (ScrollStateChangeListener listener : scrollStateChangeListeners) {
            listener.onScrollEnd(holder, position);
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyScroll(float scrollPosition, int currentPosition, int newPosition) {
        ViewHolder current = findViewHolderForAdapterPosition(currentPosition);
        ViewHolder next = findViewHolderForAdapterPosition(newPosition);
        for (ScrollStateChangeListener listener : scrollStateChangeListeners) {
            listener.onScroll(scrollPosition, currentPosition, newPosition, current, next);
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyCurrentItemChanged(int position) {
        ViewHolder holder = position == NO_POSITION ? null : findViewHolderForAdapterPosition(position);
        for (OnItemChangedListener listener : onItemChangedListeners) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    /** Told when a scroll starts and ends, and on each step between. */
    public interface ScrollStateChangeListener<T extends ViewHolder> {

        /** The centred item is about to move. */
        void onScrollStart(T currentItemHolder, int adapterPosition);

        /** The scroll has stopped with this item centred. */
        void onScrollEnd(T currentItemHolder, int adapterPosition);

        /**
         * @param scrollPosition how far the centre has moved from the current item toward newPosition,
         *     -1..1 (negative toward the left)
         */
        void onScroll(float scrollPosition, int currentPosition, int newPosition, T currentHolder, T newCurrent);
    }

    /** Told when another item becomes the centred one (and when the first one is laid out). */
    public interface OnItemChangedListener<T extends ViewHolder> {
        /** viewHolder is null when the item is not laid out yet. */
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }

    /**
     * Lays the items out in one row around the centre. offset is the scroll position in pixels:
     * item p's centre stands at centreX + p * itemWidth - offset, so offset = p * itemWidth centres p.
     */
    private final class CarouselLayoutManager extends RecyclerView.LayoutManager {

        int currentPosition = NO_POSITION;

        int pendingPosition = NO_POSITION;

        int offset;

        int itemWidth;

        private boolean scrolling;

        private boolean notifyAfterLayout;

        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public boolean isAutoMeasureEnabled() {
            return true;
        }

        @Override
        public boolean canScrollHorizontally() {
            return true;
        }

        int clamp(int position) {
            return Math.max(0, Math.min(getItemCount() - 1, position));
        }

        void setPendingPosition(int position) {
            if (position >= 0 && position < getItemCount()) {
                pendingPosition = position;
            }
        }

        @Override
        public void scrollToPosition(int position) {
            setPendingPosition(position);
            if (pendingPosition != NO_POSITION) {
                requestLayout();
            }
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            if (itemWidth == 0 || position < 0 || position >= state.getItemCount()) {
                return;
            }
            int dx = position * itemWidth - offset;
            if (dx != 0) {
                recyclerView.smoothScrollBy(dx, 0);
            }
        }

        @Override
        public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
            removeAllViews();
            currentPosition = NO_POSITION;
            pendingPosition = NO_POSITION;
            offset = 0;
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            int count = state.getItemCount();
            if (count == 0) {
                removeAndRecycleAllViews(recycler);
                if (currentPosition != NO_POSITION) {
                    currentPosition = NO_POSITION;
                    notifyAfterLayout = true;
                }
                offset = 0;
                return;
            }
            boolean jump = false;
            if (pendingPosition != NO_POSITION) {
                currentPosition = Math.min(pendingPosition, count - 1);
                pendingPosition = NO_POSITION;
                jump = true;
                notifyAfterLayout = true;
            } else if (currentPosition == NO_POSITION || currentPosition >= count) {
                currentPosition = currentPosition == NO_POSITION ? 0 : count - 1;
                jump = true;
                notifyAfterLayout = true;
            }
            if (jump || !scrolling) {
                // Measured in fill; a known width places the current item at once.
                offset = currentPosition * itemWidth;
            }
            fill(recycler, count, jump || !scrolling);
        }

        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            if (notifyAfterLayout) {
                notifyAfterLayout = false;
                final int position = currentPosition;
                // Listeners may change views; they run after this layout pass, not inside it.
                post(() -> notifyCurrentItemChanged(position));
            }
        }

        /**
         * Detaches every item and lays out again those that fall within the view, each measured
         * from its own layout params. With centreCurrent the offset is recomputed once the item
         * width is known, so the current item stands centred.
         */
        private void fill(RecyclerView.Recycler recycler, int count, boolean centreCurrent) {
            detachAndScrapAttachedViews(recycler);
            int anchor = itemWidth == 0 ? currentPosition
                    : Math.max(0, Math.min(count - 1, Math.round(offset / (float) itemWidth)));
            View anchorView = recycler.getViewForPosition(anchor);
            addView(anchorView);
            measureChildWithMargins(anchorView, 0, 0);
            itemWidth = widthWithMargins(anchorView);
            if (centreCurrent) {
                offset = currentPosition * itemWidth;
            }
            offset = Math.max(0, Math.min((count - 1) * itemWidth, offset));
            place(anchorView, anchor);
            for (int p = anchor - 1; p >= 0 && isVisible(p); p--) {
                View view = recycler.getViewForPosition(p);
                addView(view, 0);
                measureChildWithMargins(view, 0, 0);
                place(view, p);
            }
            for (int p = anchor + 1; p < count && isVisible(p); p++) {
                View view = recycler.getViewForPosition(p);
                addView(view);
                measureChildWithMargins(view, 0, 0);
                place(view, p);
            }
            for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
                removeAndRecycleView(holder.itemView, recycler);
            }
            applyTransformer();
        }

        private int widthWithMargins(View view) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            return getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
        }

        private int heightWithMargins(View view) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            return getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
        }

        private int centreX() {
            return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        }

        private int itemCentre(int position) {
            return centreX() + position * itemWidth - offset;
        }

        private boolean isVisible(int position) {
            int centre = itemCentre(position);
            return centre + itemWidth / 2 > 0 && centre - itemWidth / 2 < getWidth();
        }

        private void place(View view, int position) {
            int width = widthWithMargins(view);
            int height = heightWithMargins(view);
            int left = itemCentre(position) - width / 2;
            int space = getHeight() - getPaddingTop() - getPaddingBottom();
            int top = getPaddingTop() + Math.max(0, (space - height) / 2);
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
        }

        void applyTransformer() {
            if (itemTransformer == null || itemWidth == 0) {
                return;
            }
            int centre = centreX();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float childCentre = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
                float position = (childCentre - centre) / itemWidth;
                itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
            }
        }

        @Override
        public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
            if (getChildCount() == 0 || itemWidth == 0 || currentPosition == NO_POSITION) {
                return 0;
            }
            int count = state.getItemCount();
            int target = Math.max(0, Math.min((count - 1) * itemWidth, offset + dx));
            int consumed = target - offset;
            if (consumed == 0) {
                return 0;
            }
            offset = target;
            fill(recycler, count, false);
            float moved = (offset - currentPosition * itemWidth) / (float) itemWidth;
            int newPosition = clamp(moved >= 0 ? currentPosition + 1 : currentPosition - 1);
            notifyScroll(Math.max(-1f, Math.min(1f, moved)), currentPosition, newPosition);
            return consumed;
        }

        @Override
        public void onScrollStateChanged(int state) {
            if (state != SCROLL_STATE_IDLE) {
                if (!scrolling) {
                    scrolling = true;
                    notifyScrollStart(findViewHolderForAdapterPosition(currentPosition), currentPosition);
                }
                return;
            }
            if (pendingPosition != NO_POSITION || itemWidth == 0 || getItemCount() == 0) {
                // A jump is on its way (scrollToPosition), or there is nothing to snap.
                scrolling = false;
                return;
            }
            int nearest = clamp(Math.round(offset / (float) itemWidth));
            int dx = nearest * itemWidth - offset;
            if (dx != 0) {
                smoothScrollBy(dx, 0);
                return;
            }
            scrolling = false;
            boolean changed = nearest != currentPosition;
            currentPosition = nearest;
            notifyScrollEnd(findViewHolderForAdapterPosition(nearest), nearest);
            if (changed) {
                notifyCurrentItemChanged(nearest);
            }
        }
    }
}
