/*
 * Contract called on the activity's component to inject a SearchActivity.
 */
package app.search;

import com.obsavel.inshow.home.ui.search.SearchActivity;

public interface SearchInjector {

    void inject(SearchActivity activity);
}
