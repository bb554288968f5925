/*
 * Pairs a fling listener with a scroll listener on one RecyclerView. A drag records its starting
 * page and a fling scrolls to the neighbouring page. When scrolling stops, any leftover offset
 * snaps to the nearest page. Pages are worked out from the RecyclerView's computed scroll offset,
 * range and extent. setUpRecycleView must be called before the other methods have any effect, and
 * updateLayoutManger again after the layout manager changes.
 */
package com.dortezo.xinyu.view;

import android.support.v7.widget.RecyclerView;

/**
 * Makes a RecyclerView scroll one page (its own width, or height when it scrolls vertically) at a
 * time: a fling moves one page, a drag snaps to the nearest page. The page index shown is reported
 * to the onPageChangeListener; a last page shorter than the view counts once its end is reached.
 */
public class PagingScrollHelper {
    private RecyclerView mRecyclerView;
    private boolean vertical;
    /**
     * Page under the view when the current drag began; flings move relative to it.
     */
    private int startPage;
    /**
     * Last page reported; -1 means nothing is reported yet, so the next report fires.
     */
    private int currentPage = -1;
    private onPageChangeListener mOnPageChangeListener;

    public void setUpRecycleView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                int velocity = vertical ? velocityY : velocityX;
                // A fling of any speed moves exactly one page from startPage in its direction, and
                // zero velocity snaps back to startPage. Returning true stops RecyclerView's own
                // fling.
                scrollToPage(startPage + (velocity > 0 ? 1 : velocity < 0 ? -1 : 0), true);
                return true;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Recorded at drag start, before the offset moves.
                    startPage = pageAt(offset());
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && pageSize() > 0) {
                    // Nearest page by rounding: with 1080-pixel pages, offset 1700 rounds to page
                    // 2 and 1500 to page 1.
                    int page = Math.round(offset() / (float) pageSize());
                    // If the snap target is already reached, the page is reported now. Otherwise a
                    // smooth scroll starts, and its own idle event reports the page later.
                    if (offset() != targetOffset(page)) {
                        scrollToPage(page, true);
                    } else {
                        notifyPage(pageAt(offset()));
                    }
                }
            }
        });
        // Reads the direction from the layout manager, so the manager must be set on the
        // RecyclerView first.
        updateLayoutManger();
    }

    /**
     * Takes over the scroll direction of the RecyclerView's current layout manager.
     */
    public void updateLayoutManger() {
        RecyclerView.LayoutManager lm = mRecyclerView == null ? null : mRecyclerView.getLayoutManager();
        vertical = lm != null && lm.canScrollVertically();
        // Forgets the last reported page, so the next page is reported even if unchanged.
        currentPage = -1;
    }

    /**
     * Jumps to page index (no animation) and reports it.
     */
    public void scrollToPosition(final int page) {
        if (mRecyclerView == null) return;
        // Posting defers the jump until the RecyclerView's queued work, such as layout, has run.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                scrollToPage(page, false);
                notifyPage(pageAt(offset()));
            }
        });
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    private int pageSize() {
        return vertical ? mRecyclerView.getHeight() : mRecyclerView.getWidth();
    }

    private int offset() {
        return vertical ? mRecyclerView.computeVerticalScrollOffset() : mRecyclerView.computeHorizontalScrollOffset();
    }

    private int maxOffset() {
        // Largest reachable offset: scroll range minus visible extent, never negative.
        return Math.max(0, vertical ? mRecyclerView.computeVerticalScrollRange() - mRecyclerView.computeVerticalScrollExtent()
                : mRecyclerView.computeHorizontalScrollRange() - mRecyclerView.computeHorizontalScrollExtent());
    }

    private int targetOffset(int page) {
        // Clamps the page's start to the scrollable range. A page past the end targets the last
        // reachable offset, and page -1 targets 0.
        return Math.max(0, Math.min(page * pageSize(), maxOffset()));
    }

    private int pageAt(int offset) {
        int size = pageSize();
        if (size <= 0) return 0;
        // At the very end the last page rounds up. With 1080-pixel pages and maxOffset 1500,
        // offset 1500 is page 2, not 1, so a short last page still counts. With no scrollable
        // range (maxOffset 0), plain division applies.
        return offset >= maxOffset() && maxOffset() > 0 ? (maxOffset() + size - 1) / size : offset / size;
    }

    private void scrollToPage(int page, boolean smooth) {
        int delta = targetOffset(page) - offset();
        // Already on target: nothing scrolls, so no idle event follows and the page is reported
        // here.
        if (delta == 0) {
            notifyPage(pageAt(offset()));
        } else if (smooth) {
            mRecyclerView.smoothScrollBy(vertical ? 0 : delta, vertical ? delta : 0);
        } else {
            mRecyclerView.scrollBy(vertical ? 0 : delta, vertical ? delta : 0);
        }
    }

    private void notifyPage(int page) {
        // Reports only changes, and only while a listener is set; with no listener, currentPage
        // stays as it was.
        if (page != currentPage && mOnPageChangeListener != null) {
            currentPage = page;
            mOnPageChangeListener.onPageChange(page);
        }
    }

    public interface onPageChangeListener {
        void onPageChange(int index);
    }
}
