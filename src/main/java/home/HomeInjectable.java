package home;

import com.obsavel.inshow.home.ui.home.HomeActivity;

/**
 * The component returned by BaseHomeActivity.generatedComponent() is cast to this type before
 * injection.
 */
public interface HomeInjectable {
    void injectHomeActivity(HomeActivity homeActivity);
}
