/*
 * One lifecycle Observer class serves five screens: the constructor that is chosen fixes an
 * integer kind and stores the owning object, and onChanged dispatches on that kind. Kinds 0 to 2
 * push a loading flag or an item list into the owner's UI. Kind 3 handles a finished WorkManager
 * job by storing the returned subscription config and querying billing for its product ids. Kind 4
 * either schedules that config job or queries billing at once with the ids already held. Kinds 3
 * and 4 share the same blank-id cleanup and billing query.
 */
package app.ui.observer;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obsavel.framework.common.base.BaseProgressActivity;
import com.obsavel.framework.common.mmkv.SkuIdsPref;
import com.obsavel.inshow.creator.ui.adapter.CreatorMaterialAdapter;
import com.obsavel.inshow.creator.ui.detail.CreatorDetailActivity;
import com.obsavel.inshow.edit.ui.studio.StudioActivity;
import com.obsavel.inshow.startpage.ui.SplashActivity;
import com.obsavel.libenjoypay.billing.EnjoyBilling;

import app.coroutine2.SubscribeSkuList;
import app.remote2.SubscribeConfigResponse;
import com.obsavel.framework.common.utils.GsonUtils;
import kotlin.text.StringsKt;
import app.subscribe.BillingQueryCallback;
import app.subscribe.SubscribeConfigsScheduler;

import androidx.appcompat.app.AppCompatActivity;

import androidx.work.WorkInfo;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CallbackObserver implements Observer {

    /**
     * Selects the onChanged branch; only the constructors set it, to 0 through 4, and 4 falls to
     * the default branch.
     */
    public final int kind;

    /**
     * Each constructor pairs a kind with the matching owner type, which the unchecked casts in
     * onChanged depend on.
     */
    public final Object target;

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                ((BaseProgressActivity) this.target).setLoadingState((Boolean) obj);
                return;
            case 1:
                CreatorDetailActivity creatorDetailActivity = (CreatorDetailActivity) this.target;
                List list = (List) obj;
                int i = CreatorDetailActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(creatorDetailActivity, "this$0");
                ((CreatorMaterialAdapter) creatorDetailActivity.materialAdapter.getValue()).setList(list);
                return;
            case 2:
                StudioActivity studioActivity = (StudioActivity) this.target;
                List list2 = (List) obj;
                int i2 = StudioActivity.MODE_DEFAULT;
                Intrinsics.checkNotNullParameter(studioActivity, "this$0");
                BaseQuickAdapter baseQuickAdapter = studioActivity.adapter;
                // A null adapter throws an uninitialized-property exception naming adapter,
                // instead of silently skipping the update.
                if (baseQuickAdapter != null) {
                    baseQuickAdapter.setList(list2);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    // The call above always throws, so this line is not reached.
                    throw null;
                }
            case 3:
                AppCompatActivity effectLayer = (AppCompatActivity) this.target;
                WorkInfo workInfo = (WorkInfo) obj;
                Intrinsics.checkNotNullParameter(effectLayer, "$activity");
                WorkInfo.State state = workInfo.getState();
                WorkInfo.State state2 = WorkInfo.State.SUCCEEDED;
                // Only a SUCCEEDED job is handled; any other state returns without action.
                if (state2 == state) {
                    // The worker's config JSON arrives under worker_extras; null or empty output
                    // leaves the stored config untouched.
                    String b10 = workInfo.getOutputData().getString("worker_extras");
                    if (!(b10 == null || b10.isEmpty())) {
                        SkuIdsPref.setSubscribeCountryConfig(b10);
                        // The config's own cache code is stored with it, so the start-up check
                        // fetches again only when the server's code is newer.
                        SubscribeConfigResponse config = GsonUtils.INSTANCE.getGsonNoNulls().fromJson(b10, SubscribeConfigResponse.class);
                        // The code goes through String.valueOf and toIntOrNull, so a null or
                        // non-numeric value yields null and is not stored; a code of 12 is stored
                        // as 12.
                        Integer cacheCode = config == null ? null : StringsKt.toIntOrNull(String.valueOf(config.getSubscribeConfigCacheCode()));
                        if (cacheCode != null) {
                            SkuIdsPref.setSubscribeCacheCode(cacheCode);
                        }
                        // loadSkuIds runs only after the new config is stored and before skuIds is
                        // read, so this order must be kept.
                        SubscribeSkuList.accessor.getInstance().loadSkuIds();
                        List<String> list3 = SubscribeSkuList.accessor.getInstance().skuIds;
                        // Blank or null ids are removed in place from the singleton's list, so [a,
                        // "", b] becomes [a, b] before the query.
                        Iterator<String> it = list3.iterator();
                        while (it.hasNext()) {
                            if (TextUtils.isEmpty(it.next())) {
                                it.remove();
                            }
                        }
                        // The query runs asynchronously, and its results go to a fresh
                        // BillingQueryCallback.
                        EnjoyBilling.INSTANCE.querySkuDetailsAsync(effectLayer, list3, new BillingQueryCallback());
                        return;
                    }
                    return;
                }
                return;
            default:
                SplashActivity splashActivity = (SplashActivity) this.target;
                Boolean bool = (Boolean) obj;
                int i3 = SplashActivity.initialFlag;
                Intrinsics.checkNotNullParameter(splashActivity, "this$0");
                // areEqual treats null like false, so only an explicit TRUE schedules the config
                // job.
                if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
                    // Returning here skips the billing query, which is not run with the current
                    // ids on this path.
                    SubscribeConfigsScheduler.enqueueSubscribeConfigs(splashActivity);
                    return;
                }
                // Otherwise the ids already held are cleaned of blanks and queried at once,
                // without being reloaded.
                List<String> list4 = SubscribeSkuList.accessor.getInstance().skuIds;
                Iterator<String> it2 = list4.iterator();
                while (it2.hasNext()) {
                    if (TextUtils.isEmpty(it2.next())) {
                        it2.remove();
                    }
                }
                EnjoyBilling.INSTANCE.querySkuDetailsAsync(splashActivity, list4, new BillingQueryCallback());
                return;
        }
    }

    /**
     * Overloads are chosen by the argument's static type, so the declared type of the reference
     * passed in decides the kind.
     */
    public CallbackObserver(BaseProgressActivity obj) {
        this.kind = 0;
        this.target = obj;
    }

    public CallbackObserver(CreatorDetailActivity obj) {
        this.kind = 1;
        this.target = obj;
    }

    public CallbackObserver(StudioActivity obj) {
        this.kind = 2;
        this.target = obj;
    }

    /**
     * Kind numbers follow the onChanged branches, not constructor order: SplashActivity is 4 and
     * AppCompatActivity is 3.
     */
    public CallbackObserver(SplashActivity obj) {
        this.kind = 4;
        this.target = obj;
    }

    public CallbackObserver(AppCompatActivity obj) {
        this.kind = 3;
        this.target = obj;
    }
}
