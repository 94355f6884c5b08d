/*
 * Observer serving three roles chosen by constructor argument order. Kind 0 reacts to an Integer,
 * picks the title string resource, stores it in the shared IntRef and sets the title with the
 * current price label. Kind 1 reacts to a new price string and re-renders the title with whatever
 * resource the IntRef holds. Kind 2 forwards values to SingleLiveEvent.dispatchObserve. Kinds 0
 * and 1 must share the same IntRef for the title to stay consistent.
 */
package app.trial.inject;

import androidx.lifecycle.Observer;

import com.obsavel.framework.core.lifecycle.SingleLiveEvent;
import com.obsavel.inshow.settings.ui.trial.PurchasesTrialActivity;
import com.obsavel.lib_ad.R;

import settings.databinding.PurchasesTrialBinding;
import kotlin.jvm.internal.Ref;

// One observer class shared by three lambdas; kind selects which one runs.
public final class TrialLiveDataObserver implements Observer {
    public final int kind;
    public final Object captured;
    public final Object receiver;

    public TrialLiveDataObserver(SingleLiveEvent event, Observer observer) {
        // The (event, observer) order selects the forwarding kind.
        this.kind = 2;
        this.captured = event;
        this.receiver = observer;
    }

    public TrialLiveDataObserver(PurchasesTrialActivity activity, Ref.IntRef stringRes) {
        // Activity first selects kind 1, the price-update kind.
        this.kind = 1;
        this.receiver = activity;
        this.captured = stringRes;
    }

    public TrialLiveDataObserver(Ref.IntRef stringRes, PurchasesTrialActivity activity) {
        // IntRef first selects kind 0, the resource-choosing kind.
        this.kind = 0;
        this.captured = stringRes;
        this.receiver = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                Ref.IntRef stringRes = (Ref.IntRef) this.captured;
                PurchasesTrialActivity activity = (PurchasesTrialActivity) this.receiver;
                Integer num = (Integer) obj;
                // A value of 0 picks google_vip_xy_free_month, while any other value or null picks
                // trial_then_cancel_anytime; for example 3 gives trial_then_cancel_anytime.
                stringRes.element = (num == null || num.intValue() != 0) ? R.string.trial_then_cancel_anytime : R.string.google_vip_xy_free_month;
                ((PurchasesTrialBinding) activity.getBinding()).titleView.setText(activity.getString(stringRes.element, new Object[]{activity.getViewModel().getPriceLabel().getValue(), activity.getMonthlyCycleText()}));
                return;
            case 1:
                PurchasesTrialActivity activity2 = (PurchasesTrialActivity) this.receiver;
                Ref.IntRef stringRes2 = (Ref.IntRef) this.captured;
                // Here the changed value is the price, so it replaces the view model's price label
                // as the first format argument.
                String str = (String) obj;
                ((PurchasesTrialBinding) activity2.getBinding()).titleView.setText(activity2.getString(stringRes2.element, new Object[]{str, activity2.getMonthlyCycleText()}));
                return;
            default:
                // Both the event and the observer come from the kind 2 constructor.
                SingleLiveEvent.dispatchObserve((SingleLiveEvent) this.captured, (Observer) this.receiver, obj);
                return;
        }
    }
}
