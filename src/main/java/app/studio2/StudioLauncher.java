/*
 * Declares the single injection entry point that takes a StudioActivity; StudioContextListener
 * casts the generated component to it.
 */
package app.studio2;

import com.obsavel.inshow.edit.ui.studio.StudioActivity;

public interface StudioLauncher {
    void launch(StudioActivity studioActivity);
}
