/*
 * Contract that an activity's generated component is cast to, so ContextListener can attach a
 * MelvaLioActivity.
 */
package app.melvalio.actions;

import com.obsavel.inshow.edit.ui.MelvaLioActivity;

public interface EditActivityCallback {
    void attach(MelvaLioActivity melvaLioActivity);
}
