/*
 * Declares the image-source row binding: one final image view and a mutable ShareTarget, which the
 * subclass stores through setSource and reads when it rebinds the icon.
 */
package app.databinding3;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.share2.ShareTarget;

public abstract class ImageSourceBaseBinding extends ViewDataBinding {
    public final AppCompatImageView imageView;

    public ShareTarget source;

    public ImageSourceBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView appCompatImageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = appCompatImageView;
    }

    public abstract void setSource(ShareTarget shareTarget);
}
