/*
 * Declares the studio item binding, which holds the StudioEntity that subclasses store through
 * setStudio. The constructor passes only the binding component, root and field count up to
 * ViewDataBinding.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.obsavel.framework.common.data.entity.StudioEntity;

public abstract class StudioBaseBinding extends ViewDataBinding {
    public StudioEntity studio;

    public StudioBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView coverView, AppCompatCheckBox nameView) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setStudio(StudioEntity studioEntity);
}
