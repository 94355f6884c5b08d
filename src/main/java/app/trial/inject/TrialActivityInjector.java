/*
 * Context-available listener that performs the activity's injection once, through the component
 * obtained from generatedComponent.
 */
package app.trial.inject;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.obsavel.inshow.settings.ui.trial.PurchasesTrialActivity;

public class TrialActivityInjector implements OnContextAvailableListener {
  public final InjectableActivity activity;

  public TrialActivityInjector(InjectableActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context context) {
    // inject only once, on the first available context
    if (!activity.injected) {
      // The flag is set before injecting; the casts throw ClassCastException unless the activity
      // is a PurchasesTrialActivity and its component implements TrialActivityComponent.
      activity.injected = true;
      ((TrialActivityComponent)activity.generatedComponent()).injectActivity(
          (PurchasesTrialActivity) activity);
    }
  }
}
