package app.inshow.template.view;

import android.content.Context;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import app.inshow.template.model.AssetGroup;

/**
 * Shows the material of one asset group (an image, or a frame of a video), fitted in the view.
 */
public class AssetGroupView extends AppCompatImageView {
    private AssetGroup assetGroup;

    public AssetGroupView(Context context) {
        super(context);
        setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public AssetGroup getAssetGroup() {
        return assetGroup;
    }

    public void setAssetGroup(AssetGroup assetGroup) {
        this.assetGroup = assetGroup;
        if (assetGroup != null && assetGroup.path != null) {
            Glide.with(this).load(assetGroup.path).into(this);
        } else {
            setImageDrawable(null);
        }
    }
}
