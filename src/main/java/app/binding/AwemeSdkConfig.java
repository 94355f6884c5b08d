package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.obsavel.lib_roboto.RobotoBoldTextView;

/**
 * View binding of one of the home screen's two included layouts: the purchase-tips card (close
 * icon and "get" button) or the collect button (icon inside a LinearLayout). The views of the
 * other layout stay null.
 */
public final class AwemeSdkConfig implements ViewBinding {

    public final View rootView;
    public final AppCompatImageView tipsClose;
    public final RobotoBoldTextView tipsGet;
    public final ImageView ivCollect;
    public final LinearLayout llCollect;

    /** The purchase-tips card. */
    public AwemeSdkConfig(CardView rootView, AppCompatImageView tipsClose, RobotoBoldTextView tipsGet) {
        this.rootView = rootView;
        this.tipsClose = tipsClose;
        this.tipsGet = tipsGet;
        this.ivCollect = null;
        this.llCollect = null;
    }

    /** The collect button; its root layout is also its own slot. */
    public AwemeSdkConfig(LinearLayout rootView, ImageView ivCollect, LinearLayout llCollect) {
        this.rootView = rootView;
        this.tipsClose = null;
        this.tipsGet = null;
        this.ivCollect = ivCollect;
        this.llCollect = llCollect;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
