/*
 * Data-binding base for a preparation-tip banner that holds the banner's icon, tip text and title
 * views plus the bound PreparationTips value. A subclass resolves the views, passes them in, and
 * implements setTips to store the value and refresh the views.
 */
package creator.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.obsavel.inshow.creator.data.entity.PreparationTips;
import com.obsavel.lib_roboto.RobotoBoldTextView;

public abstract class PreparationTipsBaseBinding extends ViewDataBinding {

    public PreparationTips mTips;
    public final AppCompatImageView bannerIcon;
    public final RobotoBoldTextView bannerTips;
    public final RobotoBoldTextView bannerTitle;

    public PreparationTipsBaseBinding(Object bindingComponent, View root, int localFieldCount
        , AppCompatImageView bannerIcon
        , RobotoBoldTextView bannerTips
        , RobotoBoldTextView bannerTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.bannerIcon = bannerIcon;
        this.bannerTips = bannerTips;
        this.bannerTitle = bannerTitle;
    }

    public abstract void setTips(PreparationTips Tips);
}
