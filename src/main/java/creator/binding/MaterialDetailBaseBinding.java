/*
 * Declares the views and bound variables of the material detail screen as a data-binding base,
 * leaving the three setters to a subclass that decides when views refresh. A subclass resolves the
 * views from the inflated layout and hands them to the constructor, which keeps them in final
 * fields. The saved-face hint alone is looked up by id on the root. The material, listener and
 * position fields are written by the setters and read again by click handling, so a click works
 * with whatever was last set.
 */
package creator.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.obsavel.framework.common.data.entity.MaterialEntity;
import com.obsavel.framework.common.widget.ProgressButton;
import com.obsavel.lib_roboto.RobotoBoldTextView;
import com.obsavel.lib_roboto.RobotoRegularTextView;

import creator.material.MaterialActionListener;

public abstract class MaterialDetailBaseBinding extends ViewDataBinding {

    /**
     * Bound material, read by the subclass both when it refreshes views and when it dispatches a
     * click; null until a value is set.
     */
    public MaterialEntity mMaterial;
    /**
     * Receives the clicks forwarded by the subclass; while it is null, those clicks are dropped.
     */
    public MaterialActionListener mListener;
    /**
     * Adapter position sent along with add and make-video clicks; it is boxed, so it may be null.
     */
    public Integer mPosition;
    public final AppCompatImageView actionBack;
    public final ProgressButton actionMakeVideo;
    public final RobotoRegularTextView actionAdd;
    public final LinearLayout layoutAdd;
    public final ConstraintLayout bannerItemLayout;
    public final FrameLayout layoutMakeVideo;
    public final RecyclerView listSavedFaces;
    public final AppCompatImageView loadingImage;
    public final AppCompatImageView optionCollect;
    public final AppCompatImageView materialTips;
    public final RobotoBoldTextView makeVideoText;
    public final AppCompatImageView videoPlayState;
    /** The hint shown instead of the saved-face list while no face is saved. */
    public final View faceTips;

    /**
     * localFieldCount goes to ViewDataBinding and counts the observable fields the binding would
     * watch; the subclass passes 0.
     */
    public MaterialDetailBaseBinding(Object bindingComponent, View root, int localFieldCount
        , AppCompatImageView actionBack
        , ProgressButton actionMakeVideo
        , RobotoRegularTextView actionAdd
        , LinearLayout layoutAdd
        , ConstraintLayout bannerItemLayout
        , FrameLayout layoutMakeVideo
        , LinearLayout linearLayout
        , RecyclerView listSavedFaces
        , AppCompatImageView loadingImage
        , AppCompatImageView optionCollect
        , ShapeableImageView materialPreview
        , AppCompatImageView materialTips
        , RobotoBoldTextView makeVideoText
        , AppCompatImageView videoPlayState
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionBack = actionBack;
        this.actionMakeVideo = actionMakeVideo;
        this.actionAdd = actionAdd;
        this.layoutAdd = layoutAdd;
        this.bannerItemLayout = bannerItemLayout;
        this.layoutMakeVideo = layoutMakeVideo;
        this.listSavedFaces = listSavedFaces;
        this.loadingImage = loadingImage;
        this.optionCollect = optionCollect;
        this.materialTips = materialTips;
        this.makeVideoText = makeVideoText;
        this.videoPlayState = videoPlayState;
        // faceTips is not one of the constructor's arguments, so it is found by id under the root;
        // findViewById yields null when the layout has no such view.
        this.faceTips = root.findViewById(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.faceTips);
    }

    /**
     * The subclass implements each setter by storing the value, setting a dirty bit and requesting
     * a rebind.
     */
    public abstract void setListener(MaterialActionListener Listener);

    public abstract void setMaterial(MaterialEntity Material);

    public abstract void setPosition(Integer Position);
}
