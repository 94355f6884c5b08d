package app.callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The data-binding refresh callback: forwards a pull-to-refresh to the binding with the id of its
 * source view.
 */
public final class OnRefreshCallback implements SwipeRefreshLayout.OnRefreshListener {
    final Listener mListener;
    final int mSourceId;

    public OnRefreshCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onRefresh() {
        mListener._internalCallbackOnRefresh(mSourceId);
    }

    public interface Listener {
        void _internalCallbackOnRefresh(int sourceId);
    }
}
