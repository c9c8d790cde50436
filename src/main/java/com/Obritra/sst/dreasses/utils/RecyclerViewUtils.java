/*
 * Holds a scroll listener for a GridLayoutManager that asks its subclass to load the next page.
 */
package com.Obritra.sst.dreasses.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewUtils {

    /**
     * Calls onLoadMore once when the last item of the grid comes into view, and again only after
     * the item count has grown.
     */
    public abstract static class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
        private final GridLayoutManager layoutManager;
        private int previousTotal = 0;
        private boolean loading = true;
        private int current_page = 0;

        public EndlessRecyclerOnScrollListener(GridLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int total = layoutManager.getItemCount();
            // The loading flag clears only once the count grows. With previousTotal 0 and 10 items
            // it clears and records 10. Reaching item 9 then sets it again and calls
            // onLoadMore(1), and nothing more happens until the count passes 10.
            if (loading && total > previousTotal) {
                loading = false;
                previousTotal = total;
            }
            if (!loading && total > 0 && layoutManager.findLastVisibleItemPosition() >= total - 1) {
                loading = true;
                current_page++;
                onLoadMore(current_page);
            }
        }

        /**
         * Lets a caller set the state directly; for example, reset(total, false) lets the end of
         * the list trigger onLoadMore again without the count growing.
         */
        public void reset(int previousTotal, boolean loading) {
            this.previousTotal = previousTotal;
            this.loading = loading;
        }

        public abstract void onLoadMore(int current_page);
    }
}
