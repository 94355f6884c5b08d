package creator.callback;

import android.view.View;

/**
 * The long-click counterpart of the bindings' numbered click listener: every long press passes
 * the source id fixed here plus the pressed view to one callback.
 */
public final class BindingLongClickListener implements View.OnLongClickListener {
    public final LongClickCallback callback;
    public final int sourceId;

    public BindingLongClickListener(LongClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public boolean onLongClick(View view) {
        return callback._internalCallbackOnLongClick(sourceId, view);
    }

    public interface LongClickCallback {
        boolean _internalCallbackOnLongClick(int sourceId, View view);
    }
}
