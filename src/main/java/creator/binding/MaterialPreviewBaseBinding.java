/*
 * Holds the two image views and the two bound variables of a saved-face preview item, a cover URL
 * and a FaceActionListener, and leaves the setters to a subclass. That subclass reads both fields
 * when a click or long click fires.
 */
package creator.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import creator.material.FaceActionListener;

public abstract class MaterialPreviewBaseBinding extends ViewDataBinding {

    public String mCoverUrl;
    public FaceActionListener mListener;
    public final AppCompatImageView imgCover;
    public final AppCompatImageView actionButton;

    public MaterialPreviewBaseBinding(Object bindingComponent, View root, int localFieldCount
        , AppCompatImageView imgCover
        , AppCompatImageView actionButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imgCover = imgCover;
        this.actionButton = actionButton;
    }

    public abstract void setListener(FaceActionListener Listener);

    public abstract void setCoverUrl(String CoverUrl);
}
