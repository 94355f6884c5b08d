/*
 * Component contract that injects dependencies into a SettingsActivity instance.
 */
package app.settings;

import com.obsavel.inshow.settings.ui.settings.SettingsActivity;

public interface SettingsInjectTarget
{
    void injectActivity(final SettingsActivity activity);
}
