package creator;

import com.obsavel.inshow.creator.ui.detail.CreatorDetailActivity;

/**
 * The component returned by BaseCreatorActivity.generatedComponent() is cast to this type before
 * injection.
 */
public interface CreatorInjectable {
    void injectCreatorDetailActivity(CreatorDetailActivity creatorDetailActivity);
}
