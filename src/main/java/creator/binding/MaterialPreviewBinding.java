/*
 * Binds a cover URL and a FaceActionListener to a saved-face preview item and forwards taps and
 * long presses on its action button. Construction maps the views, creates one click listener and
 * one long-click listener with their own ids, and requests a first bind. executeBindings only
 * attaches those two listeners, on that first pass. Neither setter changes a view; both values are
 * read when the button is pressed.
 */
package creator.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.framework.common.widget.recyclerview.OnUserActionListener;

import app.ui.click.IndexedClickListener;
import creator.callback.BindingLongClickListener;
import creator.material.FaceActionListener;

public class MaterialPreviewBinding extends MaterialPreviewBaseBinding implements BindingLongClickListener.LongClickCallback, IndexedClickListener.ClickCallback {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // dirty bits: 0x1 coverUrl, 0x2 listener, 0x4 initial bind
    public long mDirtyFlags = -1L;
    public final FrameLayout rootLayout;
    public final View.OnLongClickListener longClickListener;
    public final View.OnClickListener clickListener;

    static {
        // imgCover has an id but no binding expression, so mapBindings places it by id in slot 2.
        // The tagged action button and root take slots 1 and 0.
        sViewsWithIds.put(R.id.imgCover, 2);
    }

    public MaterialPreviewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private MaterialPreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              , (AppCompatImageView) bindings[2]
              , (AppCompatImageView) bindings[1]
              );
        this.actionButton.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Ids 2 and 1 name the long-click and click sources. Each callback ignores the id because
        // it has only one source.
        longClickListener = new BindingLongClickListener(this, 2);
        clickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    /**
     * A tap sends the cover URL to the listener's onItemClick, used through its
     * OnUserActionListener type; with no listener nothing happens.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        String coverUrl = mCoverUrl;
        OnUserActionListener listener = mListener;
        if (listener != null) {
            listener.onItemClick(coverUrl);
        }
    }

    /**
     * A long press hands the cover URL to the listener, which asks whether to delete that face.
     * Without a listener the press is not consumed.
     */
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId, View view) {
        String coverUrl = mCoverUrl;
        FaceActionListener listener = mListener;
        if (listener != null) {
            return listener.onFaceLongClick(coverUrl);
        }
        return false;
    }

    /**
     * Bit 0x2 here and bit 0x1 in setCoverUrl are not tested in executeBindings, so these setters
     * schedule a pass that changes no view.
     */
    @Override
    public void setListener(FaceActionListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setCoverUrl(String CoverUrl) {
        this.mCoverUrl = CoverUrl;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Only the initial-bind bit 0x4 is checked; it attaches both listeners to actionButton once.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x4L) != 0L) {
            this.actionButton.setOnClickListener(clickListener);
            this.actionButton.setOnLongClickListener(longClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Resets the flags to the initial-bind bit alone, so the next pass attaches the listeners
     * again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Id 7 goes to setCoverUrl and id 5 to setListener; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (7 == variableId) {
            setCoverUrl((String) variable);
        } else {
            if (5 != variableId) {
                return false;
            }
            setListener((FaceActionListener) variable);
        }
        return true;
    }
}
