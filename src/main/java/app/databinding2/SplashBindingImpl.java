/*
 * Concrete binding for the splash layout. The public constructor first maps the inflated view tree
 * into a six-slot array through bindViews, then passes the slots to SplashBinding and marks
 * everything dirty. The binding holds no observable fields, so executeBindings only clears the
 * dirty flags that invalidateAll sets.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.inshow.startpage.ui.MainViewModel;
import com.obsavel.lib_roboto.RobotoRegularTextView;

public class SplashBindingImpl extends SplashBinding {

    /**
     * Maps each child view id to its slot in the array built by mapBindings; slot 0 is not listed
     * because it holds the root layout.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Sets the dirty bit under the lock and schedules a rebind outside it; hasPendingBindings
     * stays true until executeBindings resets the flags to 0.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 14 and returns false for any other id, so callers can tell the
     * variable was not recognised.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            MainViewModel viewModel = (MainViewModel) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private static Object[] bindViews(DataBindingComponent bindingComponent, View root) {

        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds);

        return bindings;
    }

    public SplashBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, bindViews(bindingComponent, root));

    }

    private SplashBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings
    ) {
        // Slots are cast in the order set by sViewsWithIds, with slot 0, the root RelativeLayout,
        // passed as rootLayout.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (RobotoRegularTextView) bindings[5]
                , (AppCompatImageView) bindings[1]
                , (AppCompatImageView) bindings[2]
                , (RelativeLayout) bindings[3]
                , (RelativeLayout) bindings[0]
        );

        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_splash_screen, 1);
        sViewsWithIds.put(R.id.logo, 2);
        sViewsWithIds.put(R.id.logo_container, 3);
        sViewsWithIds.put(R.id.ad_sponsored, 4);
        sViewsWithIds.put(R.id.btn_skip, 5);
    }


}
