/*
 * Declares a single no-argument callback that implementers run to load more items.
 */
package mivo.tv.video.ui.mainInterface;

public interface OnLoadMoreListener {
    void onLoadMore();
}
