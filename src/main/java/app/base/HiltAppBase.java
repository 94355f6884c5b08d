/*
 * Abstract activity component type that implements one injection or callback interface per screen
 * or feature, alongside Hilt's ActivityComponent. The screens include browser, face camera,
 * purchases, export result, home, search, settings, splash and web. It also exposes Hilt's entry
 * points for an activity's default view-model factories and for building fragment components. The
 * casts in ExportResultInjector and WebInjector expect the activity component to implement those
 * interfaces, as this type does.
 */
package app.base;

import app.browser.BrowserInjector;
import app.camera.face.FaceCameraCallback;
import app.coroutines.PurchasesInjector;
import app.edit.trim.VideoTrimCallback;
import app.exportresult.ExportResultInjectable;
import app.materialdetail.MaterialDetailInjectable;
import app.search.SearchInjector;
import app.settings.SettingsInjectTarget;
import app.startpage.version.SplashCallback;
import app.studio2.StudioLauncher;
import app.trial.inject.TrialActivityComponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import app.melvalio.actions.EditActivityCallback;
import app.web.WebInjectable;
import camera.faceswap.FaceSwapCallback;
import creator.CreatorInjectable;
import home.HomeInjectable;
import progress.ProgressInjectable;

public abstract class HiltAppBase implements BrowserInjector, FaceCameraCallback, FaceSwapCallback, PurchasesInjector,
        CreatorInjectable, ProgressInjectable, ExportResultInjectable, VideoTrimCallback, EditActivityCallback,
        HomeInjectable, MaterialDetailInjectable, SearchInjector, SettingsInjectTarget, SplashCallback,
        StudioLauncher, WebInjectable, TrialActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, ActivityComponent, GeneratedComponent {
}
