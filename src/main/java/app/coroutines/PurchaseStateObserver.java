/*
 * One observer type serves three purchase-page streams, chosen by the kind fixed at construction.
 * 0 toggles the yearly and monthly check marks, 1 fills the primary price text, and any other
 * value fills the secondary price text. Each branch reads the activity's view model and binding at
 * the moment of the change, so both must be ready before values arrive.
 */
package app.coroutines;

import androidx.lifecycle.Observer;

import com.obsavel.inshow.settings.ui.purchases.PurchasesActivity;
import com.obsavel.lib_ad.R;

import kotlin.jvm.internal.Intrinsics;

import settings.databinding.ActivityPurchasesBinding;

public final class PurchaseStateObserver implements Observer {
    /**
     * Values other than 0 and 1 all fall to the secondary-price branch.
     */
    public final int kind;
    public final PurchasesActivity activity;

    public PurchaseStateObserver(PurchasesActivity purchasesActivity, int i) {
        kind = i;
        activity = purchasesActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                PurchasesActivity purchasesActivity = activity;
                // Emitted values must be String or null, or the cast throws.
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(purchasesActivity, "this$0");
                // Yearly is selected only when the new value equals skuA, with two nulls counting
                // as equal; any other value selects monthly, so exactly one mark is on.
                boolean a = Intrinsics.areEqual(purchasesActivity.getViewModel().skuA, str);
                ActivityPurchasesBinding activityPurchasesBinding = (ActivityPurchasesBinding) purchasesActivity.getBinding();
                activityPurchasesBinding.checkYearly.setSelected(a);
                activityPurchasesBinding.checkMonthly.setSelected(!a);
                return;
            case 1:
                PurchasesActivity purchasesActivity2 = activity;
                String str2 = (String) obj;
                Intrinsics.checkNotNullParameter(purchasesActivity2, "this$0");
                // When mapSkuToTitleRes gives 0, the text is the free-month string filled with the
                // primary price and year unit. Otherwise the title resource is filled with the new
                // value and joined by ',' to the cancel-anytime text, giving "<title with
                // value>,<cancel anytime>".
                int mapSkuToTitleRes = purchasesActivity2.mapSkuToTitleRes(purchasesActivity2.getViewModel().yearlyLabel.getValue());
                ((ActivityPurchasesBinding) purchasesActivity2.getBinding()).primaryPrice.setText(mapSkuToTitleRes == 0 ? purchasesActivity2.getString(R.string.google_vip_xy_free_month, purchasesActivity2.getViewModel().primaryPriceData.getValue(), purchasesActivity2.getViewModel().yearUnit.getValue()) : purchasesActivity2.getString(mapSkuToTitleRes, str2) + "," + purchasesActivity2.getString(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.string.vip_cancel_anytime));
                return;
            default:
                PurchasesActivity purchasesActivity3 = activity;
                String str3 = (String) obj;
                Intrinsics.checkNotNullParameter(purchasesActivity3, "this$0");
                // Same rule as the primary branch, using the monthly label, secondary price and
                // month unit.
                int mapSkuToTitleRes2 = purchasesActivity3.mapSkuToTitleRes(purchasesActivity3.getViewModel().monthlyLabel.getValue());
                ((ActivityPurchasesBinding) purchasesActivity3.getBinding()).secondaryPrice.setText(mapSkuToTitleRes2 == 0 ? purchasesActivity3.getString(R.string.google_vip_xy_free_month, purchasesActivity3.getViewModel().secondaryPriceData.getValue(), purchasesActivity3.getViewModel().monthUnit.getValue()) : purchasesActivity3.getString(mapSkuToTitleRes2, str3) + "," + purchasesActivity3.getString(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.string.vip_cancel_anytime));
                return;
        }
    }
}
