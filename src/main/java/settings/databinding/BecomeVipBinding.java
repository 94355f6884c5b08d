/*
 * Data binding for a layout with a container and a text view, driven by a count variable. setCount
 * stores the value, sets dirty bit 0x1 under the lock and requests a rebind. executeBindings takes
 * a snapshot of the flags and clears them, then applies the count as the container's visibility.
 * On a full rebind it also sets the formatted become-VIP text.
 */
package settings.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obsavel.lib_ad.R;
import com.obsavel.lib_roboto.RobotoMediumTextView;

public class BecomeVipBinding extends CountBinding{

    // dirty bits: 0x1 count changed, 0x2 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Both view fields are filled from the mapped bindings array, with slot 0 for the container
     * and slot 1 for the text view.
     */
    public final LinearLayout container;
    public final RobotoMediumTextView textView;
  
    public BecomeVipBinding(
            DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots are mapped from the root with no extra id map, so only the views with binding
        // expressions are found.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.textView = (com.obsavel.lib_roboto.RobotoMediumTextView) bindings[1];
        this.textView.setTag(null);
        setRootTag(root);
        
        // Sets the full-rebind bit so that the first executeBindings sets the text and the
        // visibility.
        invalidateAll();
    }
  
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Bindings stay pending while any dirty bit is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // The flags are replaced rather than combined, so a pending 0x1 is dropped; the
                // count is still applied because the 0x3 mask also matches 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 15 is the count variable; any other id returns false to show it was not handled. A
        // value that is not an Integer throws ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            case 15 :
                setCount((java.lang.Integer) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout has no observable fields, so no field change triggers a rebind.
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    public void setCount(Integer count) {
        // The value is stored before the dirty bit is set, so the next executeBindings reads the
        // new count.
        this.mCount = count;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a change made during binding sets a
        // fresh bit for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer count = this.mCount;
        int countValue = 0;
        java.lang.String textViewResStringBecome_vipTextViewResourcesGetStringBecome_vipJavaLangObjectResStringAppNameTextViewResourcesGetStringAppName = null;
      
        // safeUnbox turns a null count into 0.
        if ((dirtyFlags & 0x3L) != 0) {
        // read androidx.databinding.ViewDataBinding.safeUnbox(count)
        countValue = androidx.databinding.ViewDataBinding.safeUnbox(count);
        }
      
        if ((dirtyFlags & 0x3L) != 0) {
            // The count is used directly as a visibility value: 0 is View.VISIBLE and 8 is
            // View.GONE, so a null count shows the container.
            this.container.setVisibility(countValue);
        }
        // The text depends only on resources, so it is set only on a full rebind: the become_vip
        // string formatted with the app name.
        if ((dirtyFlags & 0x2L) != 0) {
            // java.lang.String android.content.res.Resources.getString(int,java.lang.Object[])
            // textView.getResources()
            android.content.res.Resources textViewResources = textView.getResources();
            // textView.getResources()
            android.content.res.Resources textViewResources100 = textView.getResources();
            // textView.getResources().getString(R.string.app_name)
            java.lang.String textViewResourcesGetStringAppName = textViewResources100.getString(R.string.app_name);
            // textView.getResources().getString(R.string.become_vip, textView.getResources().getString(R.string.app_name))
            textViewResStringBecome_vipTextViewResourcesGetStringBecome_vipJavaLangObjectResStringAppNameTextViewResourcesGetStringAppName = textViewResources.getString(R.string.become_vip, textViewResourcesGetStringAppName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, textViewResStringBecome_vipTextViewResourcesGetStringBecome_vipJavaLangObjectResStringAppNameTextViewResourcesGetStringAppName);
        }
    }
}
