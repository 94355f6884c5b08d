/*
 * Component contract that injects into a PurchasesTrialActivity; TrialActivityInjector casts the
 * activity's generated component to it.
 */
package app.trial.inject;

import com.obsavel.inshow.settings.ui.trial.PurchasesTrialActivity;

public interface TrialActivityComponent {
    void injectActivity(PurchasesTrialActivity activity);
}
