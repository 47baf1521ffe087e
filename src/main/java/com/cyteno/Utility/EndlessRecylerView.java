/*
 * Tracks a RecyclerView's item count between scroll callbacks to call onLoadMore once per new
 * page, waiting while a load is pending until the count grows.
 */
package com.cyteno.Utility;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/* Calls onLoadMore(page, totalItemsCount) once the list is scrolled near its end; the first call gives page 1. */
public abstract class EndlessRecylerView extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 5;
    private final LinearLayoutManager layoutManager;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = true;

    public EndlessRecylerView(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        // A shrinking count means the list was replaced: paging restarts, and loading stays true
        // only when the list is empty, so an empty list waits for data before asking again.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            loading = totalItemCount == 0;
        }
        // Growth while loading means the last page arrived; recording the new count re-arms the
        // check below.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // Example: with 20 items, previous 20 and last visible position 16, 16 + 5 = 21 > 20, so
        // page 1 is requested once and loading blocks repeats until the count exceeds 20.
        if (!loading && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD > totalItemCount) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage, totalItemCount);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
