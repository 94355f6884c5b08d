/*
 * Abstract data binding for the purchases screen. It holds typed references to the views of the
 * inflated layout: plan checkboxes, price and label texts, the buy and cancel buttons, the SKU
 * list, payment layouts and a VideoView. It also has a slot for a PurchasesViewModel. The
 * constructor hands the binding component, root view and observable field count to
 * ViewDataBinding, then stores the view arguments in their final fields.
 */
package settings.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.obsavel.inshow.settings.ui.purchases.PurchasesViewModel;
import com.obsavel.inshow.settings.ui.view.AutoPollRecyclerView;
import com.obsavel.lib_roboto.RobotoBoldTextView;
import com.obsavel.lib_roboto.RobotoRegularTextView;

import xyz.doikki.videoplayer.player.VideoView;

public abstract class ActivityPurchasesBinding extends ViewDataBinding {
    public final AppCompatImageView backButton;
    public final RobotoBoldTextView buyButton;
    public final RobotoBoldTextView cancelButton;
    public final RobotoRegularTextView hintText;
    public final CheckBox checkMonthly;
    public final CheckBox checkYearly;
    public final RobotoRegularTextView monthlyLabel;
    public final RobotoBoldTextView primaryPrice;
    public final RobotoBoldTextView secondaryPrice;
    /**
     * Not assigned by the constructor, so it stays null until set.
     */
    public PurchasesViewModel mPurchasesViewModel;
    public final AutoPollRecyclerView skuList;
    public final LinearLayout googleSubLayout;
    public final LinearLayout paymentLayout;
    public final RobotoRegularTextView yearlyLabel;
    public final RobotoRegularTextView yearUnitText;
    public final VideoView videoView;

    /**
     * Arguments arrive in a different order from the field declarations, and each is matched to
     * its field by name below. localFieldCount goes to ViewDataBinding unchanged.
     */
    public ActivityPurchasesBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView backButton, CheckBox checkMonthly, CheckBox checkYearly, LinearLayout layout, RobotoRegularTextView monthlyLabel, RobotoBoldTextView primaryPrice, RobotoBoldTextView secondaryPrice, RobotoRegularTextView hintText, RobotoBoldTextView buyButton, RobotoBoldTextView cancelButton, AutoPollRecyclerView skuList, LinearLayout paymentLayout, LinearLayout googleSubLayout, RobotoRegularTextView yearlyLabel, RobotoRegularTextView yearUnitText, VideoView videoView) {
        // The parent constructor runs before any field is assigned, so the root view and binding
        // component are recorded first.
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.checkMonthly = checkMonthly;
        this.checkYearly = checkYearly;
        this.monthlyLabel = monthlyLabel;
        this.primaryPrice = primaryPrice;
        this.secondaryPrice = secondaryPrice;
        this.hintText = hintText;
        this.buyButton = buyButton;
        this.cancelButton = cancelButton;
        this.skuList = skuList;
        this.paymentLayout = paymentLayout;
        this.googleSubLayout = googleSubLayout;
        this.yearlyLabel = yearlyLabel;
        this.yearUnitText = yearUnitText;
        this.videoView = videoView;
    }
}
