/*
 * When a Context becomes available, injects the activity once through its generated component,
 * using the activity's injected flag as the guard.
 */
package app.search;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.obsavel.inshow.home.ui.search.SearchActivity;

public class SearchActivityInjector implements OnContextAvailableListener {

    public final SearchBaseActivity activity;

    public SearchActivityInjector(SearchBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        inject();
    }

    private void inject() {
        // Repeated context callbacks return here, so injection happens at most once per activity.
        if (activity.injected) return;
        activity.injected = true;
        ((SearchInjector) activity.get()).inject((SearchActivity) activity);
    }

}
