/*
 * Base binding that keeps one image view handed in by a subclass constructor, passing the
 * component, root and observed-field count straight to ViewDataBinding.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ImageBindingBase extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView image;

    public ImageBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
            , AppCompatImageView image) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
    }
}
