/*
 * Base binding that stores two image views given by a subclass, in constructor order, as
 * firstImage and secondImage.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class TwoImageBindingBase extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView firstImage;
    @NonNull
    public final AppCompatImageView secondImage;

    /**
     * The two views are stored as given; only the first three arguments go to ViewDataBinding.
     */
    public TwoImageBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
            , AppCompatImageView firstImage, AppCompatImageView secondImage) {
        super(bindingComponent, root, localFieldCount);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }
}
