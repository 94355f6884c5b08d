/*
 * Wires the app's object graph: one application-scoped component owns providers for the database,
 * its DAOs, the local and remote data sources and the repositories, and it hands out builders for
 * retained, activity, fragment and view model child components that all point back to it. A view
 * model is produced by looking up its class-name key in ViewModelComponentImpl's map; the matching
 * ViewModelProvider switches on an id and pulls repositories from the parent's providers, which
 * build their own dependencies on first use. The activity component publishes the same key set to
 * the view model factory, so the key list, the map, the provider fields and the switch cases must
 * stay in step. Child components reach shared state only through their component field and keep no
 * repository instances of their own.
 */
package app.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.creator.data.CreatorDataSource;
import app.creator.data.CreatorRepository;
import app.creator.data.DefaultCreatorRepository;
import app.creator.local.CreatorLocalDataSource;
import app.data.HomeDataSource;
import app.data.MaterialRepository;
import app.data.SearchRepository;
import local.HomeLocalDataSource;
import app.export.data.EditDataSource;
import app.export.data.ExportRepository;
import app.export.data.ExportResultRepository;
import app.home.material.MaterialFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import app.remote.CreatorRemoteDataSource;
import app.remote.impl.RemoteApi;
import app.remote.impl.RemoteApiImpl;
import app.remote.impl.RemoteSource;
import app.remote.stub.DefaultRemoteSource;
import app.remote2.SettingsRemoteDataSource;
import dagger.hilt.android.ActivityRetainedLifecycle;
import repository.VeEditRepository;
import app.studio.data.NetExportRepository;
import app.data.StudioDataSource;
import app.repository.StudioRepository;
import dagger.hilt.android.internal.Contexts;
import home.data.remote.HomeRemoteDataSource;

import com.obsavel.framework.common.data.source.local.CollectionDao;
import com.obsavel.framework.common.data.source.local.DownloadDao;
import com.obsavel.framework.common.data.source.local.InShowDatabase;
import com.obsavel.framework.common.data.source.local.KeywordsDao;
import com.obsavel.framework.common.data.source.local.LikesDao;
import com.obsavel.framework.common.data.source.local.MaterialDao;
import com.obsavel.framework.common.data.source.local.StudioDao;
import com.obsavel.framework.common.di.CommonModule_ProvideCollectionDaoFactory;
import com.obsavel.framework.common.di.CommonModule_ProvideDatabaseFactory;
import com.obsavel.framework.common.di.CommonModule_ProvideDownloadDaoFactory;
import com.obsavel.framework.common.di.CommonModule_ProvideKeywordsDaoFactory;
import com.obsavel.framework.common.di.CommonModule_ProvideLikesDaoFactory;
import com.obsavel.framework.common.di.CommonModule_ProvideMaterialDaoFactory;
import com.obsavel.framework.common.di.CommonModule_ProvideStudioDaoFactory;
import com.obsavel.inshow.AppContext;
import com.obsavel.inshow.camera.ui.capture.FaceCameraActivity;
import com.obsavel.inshow.camera.ui.capture.FaceCameraViewModel;
import com.obsavel.inshow.camera.ui.preview.FacePreviewActivity;
import com.obsavel.inshow.camera.ui.preview.FacePreviewViewModel;
import com.obsavel.inshow.creator.ui.detail.CreatorDetailActivity;
import com.obsavel.inshow.creator.ui.detail.CreatorDetailViewModel;
import com.obsavel.inshow.creator.ui.material.detail.MaterialDetailActivity;
import com.obsavel.inshow.creator.ui.material.detail.MaterialDetailViewModel;
import com.obsavel.inshow.edit.ui.MelvaLioActivity;
import com.obsavel.inshow.edit.ui.MelvaLioModel;
import com.obsavel.inshow.edit.ui.export.VeExportActivity;
import com.obsavel.inshow.edit.ui.export.VeExportModel;
import com.obsavel.inshow.edit.ui.netexport.NetExportModel;
import com.obsavel.inshow.edit.ui.result.VeExportResultActivity;
import com.obsavel.inshow.edit.ui.result.VeExportResultViewModel;
import com.obsavel.inshow.edit.ui.studio.StudioActivity;
import com.obsavel.inshow.edit.ui.studio.StudioViewModel;
import com.obsavel.inshow.edit.ui.trim.VeVideoTrimActivity;
import com.obsavel.inshow.edit.ui.trim.VeVideoTrimViewModel;
import com.obsavel.inshow.edit.ui.volume.VeVolumeViewModel;
import com.obsavel.inshow.home.ui.browser.BrowserActivity;
import com.obsavel.inshow.home.ui.home.HomeActivity;
import com.obsavel.inshow.home.ui.home.HomeViewModel;
import com.obsavel.inshow.home.ui.home.material.HomeMaterialViewModel;
import com.obsavel.inshow.home.ui.search.SearchActivity;
import com.obsavel.inshow.home.ui.search.SearchViewModel;
import com.obsavel.inshow.settings.ui.purchases.PurchasesActivity;
import com.obsavel.inshow.settings.ui.purchases.PurchasesViewModel;
import com.obsavel.inshow.settings.ui.settings.SettingsActivity;
import com.obsavel.inshow.settings.ui.settings.SettingsViewModel;
import com.obsavel.inshow.settings.ui.trial.PurchasesTrialActivity;
import com.obsavel.inshow.settings.ui.trial.PurchasesTrialViewModel;
import com.obsavel.inshow.settings.ui.web.WebActivity;
import com.obsavel.inshow.settings.ui.web.WebViewModel;
import com.obsavel.inshow.startpage.ui.MainViewModel;
import com.obsavel.inshow.startpage.ui.SplashActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import javax.inject.Provider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/** Application-level component holding the singleton bindings. */
public final class AppComponent extends ActivityBase {

    /**
     * Passed to new retained component builders, so every child component links back to this same
     * instance and its cached providers.
     */
    public final AppComponent self = this;
    /**
     * Supplies the application Context, which is read when the database is built (id 4) and when
     * the activity component resolves the Application.
     */
    public final ApplicationContextModule appModule;
    public Provider<CreatorDataSource> activityRetainedBuilderProvider;
    /**
     * Cached database (id 4); the six DAO providers (ids 3, 5, 6, 7, 10 and 19) all open their DAO
     * from this one object.
     */
    public Provider<InShowDatabase> databaseProvider;
    public Provider<MaterialDao> materialDaoProvider;
    public Provider<DownloadDao> downloadDaoProvider;
    public Provider<CollectionDao> collectionDaoProvider;
    public Provider<LikesDao> likesDaoProvider;
    /**
     * Despite the name, this holds id 2, the CreatorLocalDataSource built over the material,
     * collection, download and likes DAOs.
     */
    public Provider<CreatorDataSource> materialRepositoryProvider;
    /**
     * Raw id 0 provider without caching; read creatorRepositoryProvider instead to get the shared
     * DefaultCreatorRepository.
     */
    public Provider<DefaultCreatorRepository> settingsProvider;
    public Provider<CreatorRepository> creatorRepositoryProvider;
    public Provider<HomeDataSource> keywordsRepositoryProvider;
    public Provider<KeywordsDao> keywordsDaoProvider;
    public Provider<HomeDataSource> searchRepositoryProvider;
    /**
     * Raw id 11 provider; each get() here builds a new MaterialRepository, while
     * homeRepositoryProvider caches one.
     */
    public Provider<MaterialRepository> studioRepositoryProvider;
    public Provider<SearchRepository> homeRepositoryProvider;
    public Provider<EditDataSource> editRepositoryProvider;
    /**
     * Raw id 12 provider; exportResultRepositoryProvider is the cached view of the same
     * ExportRepository binding.
     */
    public Provider<ExportRepository> exportRepositoryProvider;
    public Provider<ExportResultRepository> exportResultRepositoryProvider;
    public Provider<RemoteSource> trimRepositoryProvider;
    /**
     * Raw id 14 provider; purchasesProvider caches the RemoteApiImpl that the purchase, splash and
     * web view models share.
     */
    public Provider<RemoteApiImpl> volumeRepositoryProvider;
    public Provider<RemoteApi> purchasesProvider;
    public Provider<StudioRepository> webRepositoryProvider;
    public Provider<StudioDao> studioDaoProvider;
    public Provider<StudioRepository> webDataSourceProvider;
    /**
     * Raw id 16 provider; netExportRepositoryProvider caches the NetExportRepository shared by the
     * edit and export view models.
     */
    public Provider<NetExportRepository> netExportProvider;
    public Provider<VeEditRepository> netExportRepositoryProvider;

    /**
     * Only wires providers; nothing is built here. Each SingletonProvider reads sibling fields of
     * this component inside get(), so the order of assignments below does not matter as long as no
     * get() runs before the constructor returns. The integer passed, not the field name, decides
     * what is built: for example materialRepositoryProvider carries id 2 and so yields a
     * CreatorLocalDataSource.
     */
    public AppComponent(ApplicationContextModule appModule) {
        this.appModule = appModule;
        // DoubleCheck.provider calls the wrapped get() at most once, under a lock, and returns the
        // stored value afterwards, which gives one instance per AppComponent for each wrapped
        // binding.
        this.activityRetainedBuilderProvider = DoubleCheck.provider((Provider) new SingletonProvider<>(this, 1));
        // Once cached, this single database object backs every DAO request made through the
        // providers below.
        this.databaseProvider = DoubleCheck.provider((Provider) new SingletonProvider<>(this, 4));
        this.materialDaoProvider = DoubleCheck.provider((Provider) new SingletonProvider<>(this, 3));
        this.downloadDaoProvider = DoubleCheck.provider((Provider) new SingletonProvider<>(this, 5));
        this.collectionDaoProvider = DoubleCheck.provider((Provider) new SingletonProvider<>(this, 6));
        this.likesDaoProvider = DoubleCheck.provider((Provider) new SingletonProvider<>(this, 7));
        this.materialRepositoryProvider = DoubleCheck.provider((Provider) new SingletonProvider<>(this, 2));
        // Kept unwrapped, so a direct get() on this field builds a new DefaultCreatorRepository
        // each time; the next line wraps it, and callers going through creatorRepositoryProvider
        // share one instance.
        this.settingsProvider = new SingletonProvider<>(this, 0);
        this.creatorRepositoryProvider = DoubleCheck.provider((Provider) settingsProvider);
        this.keywordsRepositoryProvider = DoubleCheck.provider((Provider) new SingletonProvider<>(this, 8));
        this.keywordsDaoProvider = DoubleCheck.provider((Provider) new SingletonProvider<>(this, 10));
        this.searchRepositoryProvider = DoubleCheck.provider((Provider) new SingletonProvider<>(this, 9));
        // Same pattern as settingsProvider: the raw id 11 provider is stored, then
        // homeRepositoryProvider wraps it for caching.
        this.studioRepositoryProvider = new SingletonProvider<>(this, 11);
        this.homeRepositoryProvider = DoubleCheck.provider((Provider) studioRepositoryProvider);
        this.editRepositoryProvider = DoubleCheck.provider((Provider) new SingletonProvider<>(this, 13));
        // Raw id 12 provider stored first so the next line can cache it as
        // exportResultRepositoryProvider.
        this.exportRepositoryProvider = new SingletonProvider<>(this, 12);
        this.exportResultRepositoryProvider = DoubleCheck.provider((Provider) exportRepositoryProvider);
        this.trimRepositoryProvider = DoubleCheck.provider((Provider) new SingletonProvider<>(this, 15));
        // Raw id 14 provider; purchasesProvider on the next line is the cached view of it.
        this.volumeRepositoryProvider = new SingletonProvider<>(this, 14);
        this.purchasesProvider = DoubleCheck.provider((Provider) volumeRepositoryProvider);
        this.webRepositoryProvider = DoubleCheck.provider((Provider) new SingletonProvider<>(this, 17));
        this.studioDaoProvider = DoubleCheck.provider((Provider) new SingletonProvider<>(this, 19));
        this.webDataSourceProvider = DoubleCheck.provider((Provider) new SingletonProvider<>(this, 18));
        // Raw id 16 provider; netExportRepositoryProvider on the next line caches it.
        this.netExportProvider = new SingletonProvider<>(this, 16);
        this.netExportRepositoryProvider = DoubleCheck.provider((Provider) netExportProvider);
    }

    /**
     * Members injection for the application does nothing; no field of AppContext is set by this
     * call.
     */
    @Override
    public void inject(AppContext abstractAppContext) {
    }

    /**
     * No flags are contributed, so callers always receive an empty, immutable set.
     */
    @Override
    public Set<Boolean> getFlags() {
        return Collections.emptySet();
    }

    /**
     * Returns a fresh builder on every call; each retained component built from it gets its own
     * lifecycle provider but shares this component's singleton providers.
     */
    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilder(self);
    }

    /**
     * Holds only the parent component because a retained component needs no seed value before
     * build().
     */
    public static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        public final AppComponent component;

        public ActivityRetainedComponentBuilder(AppComponent component) {
            this.component = component;
        }

        /**
         * Each build() makes a new ActivityRetainedComponentImpl, so two calls give two retained
         * scopes with separate lifecycle objects.
         */
        @Override
        public ActivityRetainedComponentImpl build() {
            return new ActivityRetainedComponentImpl(component);
        }
    }

    /**
     * The activity field is public and not final. build() passes it on, but ActivityComponentImpl
     * does not keep it.
     */
    public static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        public Activity activity;
        public final AppComponent component;
        public final ActivityRetainedComponentImpl activityRetainedComponent;

        /**
         * Bound to one retained component, so every activity component from this builder shares
         * that retained scope.
         */
        public ActivityComponentBuilder(AppComponent component, ActivityRetainedComponentImpl activityRetainedComponent) {
            this.component = component;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        /**
         * requireNonNull rejects a null activity here, at the setter; if the setter is never
         * called, build() passes null along.
         */
        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            this.activity = Objects.requireNonNull(activity);
            return this;
        }

        @Override
        public ActivityComponentImpl build() {
            return new ActivityComponentImpl(component, activityRetainedComponent, activity);
        }
    }

    /**
     * Carries all three ancestors so the fragment component can reach the activity component's
     * view model factory.
     */
    public static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        public Fragment fragment;
        public final AppComponent component;
        public final ActivityRetainedComponentImpl activityRetainedComponent;
        public final ActivityComponentImpl activityComponent;

        public FragmentComponentBuilder(AppComponent component, ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent) {
            this.component = component;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }

        /**
         * A null fragment fails here with NullPointerException; skipping the setter leaves the
         * field null when build() runs.
         */
        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
            this.fragment = Objects.requireNonNull(fragment);
            return this;
        }

        @Override
        public FragmentComponentImpl build() {
            return new FragmentComponentImpl(component, activityRetainedComponent, activityComponent, fragment);
        }
    }

    /**
     * Built by the activity component for each view model factory it returns, tying view model
     * creation to one retained component.
     */
    public static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
        public SavedStateHandle savedStateHandle;
        public final AppComponent component;
        public final ActivityRetainedComponentImpl activityRetainedComponent;

        public ViewModelComponentBuilder(AppComponent component, ActivityRetainedComponentImpl activityRetainedComponent) {
            this.component = component;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        /**
         * Rejects a null handle at once; if never called, build() hands null to the view model
         * component.
         */
        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Objects.requireNonNull(handle);
            return this;
        }

        @Override
        public ViewModelComponentImpl build() {
            return new ViewModelComponentImpl(component, activityRetainedComponent, savedStateHandle);
        }
    }

    /**
     * One retained scope: its lifecycle object is created lazily and cached, so every
     * getActivityRetainedLifecycle() call on this instance returns the same object.
     */
    public static final class ActivityRetainedComponentImpl extends ServiceBase {
        public final ActivityRetainedComponentImpl self = this;
        public final AppComponent component;
        public Provider activityRetainedManagerProvider;

        public ActivityRetainedComponentImpl(AppComponent component) {
            this.component = component;
            // The raw provider is wrapped in DoubleCheck so the lifecycle factory runs only once
            // for this retained component.
            this.activityRetainedManagerProvider = DoubleCheck.provider((Provider) new ActivityRetainedManagerProvider<>(component, this, 0));
        }

        /**
         * Each activity component built from here shares this retained component, and through it
         * the same application providers.
         */
        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilder(component, self);
        }

        /**
         * The cast is needed because the field is a raw Provider; the first call creates the
         * lifecycle object and later calls return it.
         */
        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return ((ActivityRetainedLifecycle) activityRetainedManagerProvider.get());
        }

        /**
         * Ignores its constructor arguments and id; every get() asks the lifecycle factory for a
         * new instance, and the DoubleCheck wrapper in the enclosing constructor limits that to
         * one.
         */
        public static final class ActivityRetainedManagerProvider<T> implements Provider<T> {
            public ActivityRetainedManagerProvider(AppComponent component, ActivityRetainedComponentImpl self, int id) {
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            }
        }
    }

    /**
     * The activity passed to the constructor is not stored; this component keeps only its two
     * ancestors, which is all the factory and fragment builder below need.
     */
    public static final class ActivityComponentImpl extends HiltAppBase {
        public final ActivityComponentImpl self = this;
        public final AppComponent component;
        public final ActivityRetainedComponentImpl activityRetainedComponent;

        public ActivityComponentImpl(AppComponent component, ActivityRetainedComponentImpl activityRetainedComponent, Activity activityParam) {
            this.component = component;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        /**
         * Like every other activity hook in this class, the body is empty, so calling it leaves
         * the activity untouched.
         */
        @Override
        public void onSplashReady(SplashActivity splashActivity) {
        }

        @Override
        public void injectPurchases(PurchasesActivity purchasesActivity) {
        }

        @Override
        public void injectActivity(PurchasesTrialActivity purchasesTrialActivity) {
        }

        /**
         * The fragment component receives this instance so it can delegate view model factory
         * lookups back here.
         */
        @Override
        public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentComponentBuilder(component, activityRetainedComponent, self);
        }

        @Override
        public void onFaceCameraReady(FaceCameraActivity faceCameraActivity) {
        }

        @Override
        public void injectHomeActivity(HomeActivity homeActivity) {
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // The Application is recovered from the module's context; a null result stops here
            // with the given message instead of reaching the factory.
            Application application = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule));
            Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
            // Keys of every view model that the view model component can create.
            ArrayList<String> list = new ArrayList<>(19);
            list.add("com.obsavel.inshow.creator.ui.detail.CreatorDetailViewModel");
            list.add("com.obsavel.inshow.camera.ui.capture.FaceCameraViewModel");
            list.add("com.obsavel.inshow.camera.ui.preview.FacePreviewViewModel");
            list.add("com.obsavel.inshow.home.ui.home.material.HomeMaterialViewModel");
            list.add("com.obsavel.inshow.home.ui.home.HomeViewModel");
            list.add("com.obsavel.inshow.startpage.ui.MainViewModel");
            list.add("com.obsavel.inshow.creator.ui.material.detail.MaterialDetailViewModel");
            list.add("com.obsavel.inshow.edit.ui.netexport.NetExportModel");
            list.add("com.obsavel.inshow.settings.ui.trial.PurchasesTrialViewModel");
            list.add("com.obsavel.inshow.settings.ui.purchases.PurchasesViewModel");
            list.add("com.obsavel.inshow.home.ui.search.SearchViewModel");
            list.add("com.obsavel.inshow.settings.ui.settings.SettingsViewModel");
            list.add("com.obsavel.inshow.edit.ui.studio.StudioViewModel");
            list.add("com.obsavel.inshow.edit.ui.MelvaLioModel");
            list.add("com.obsavel.inshow.edit.ui.export.VeExportModel");
            list.add("com.obsavel.inshow.edit.ui.result.VeExportResultViewModel");
            list.add("com.obsavel.inshow.edit.ui.trim.VeVideoTrimViewModel");
            list.add("com.obsavel.inshow.edit.ui.volume.VeVolumeViewModel");
            list.add("com.obsavel.inshow.settings.ui.web.WebViewModel");
            // Picks the smallest fitting set: empty for zero keys, a singleton for one, otherwise
            // an unmodifiable HashSet; with the 19 keys above the third branch runs. A duplicated
            // key would collapse into one entry without error.
            Set<String> set = list.isEmpty() ? Collections.emptySet()
                    : list.size() == 1 ? Collections.singleton(list.get(0))
                    : Collections.unmodifiableSet(new HashSet<>(list));
            // A new builder per call, bound to this activity's retained component, so each view
            // model comes from a component tied to that retained scope and the shared application
            // providers.
            ViewModelComponentBuilder viewModelComponentBuilder = new ViewModelComponentBuilder(component, activityRetainedComponent);
            // These keys should stay identical to those in
            // ViewModelComponentImpl.getHiltViewModelMap; both name the same 19 classes, and a key
            // added in only one place leaves the two out of step.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(set, viewModelComponentBuilder);
        }

        /**
         * Empty body; the search activity gets nothing set by this call.
         */
        @Override
        public void inject(SearchActivity searchActivity) {
        }

        @Override
        public void launch(StudioActivity studioActivity) {
        }

        @Override
        public void injectVeExportActivity(VeExportActivity veExportActivity) {
        }

        @Override
        public void injectResult(VeExportResultActivity veExportResultActivity) {
        }

        @Override
        public void injectActivity(SettingsActivity settingsActivity) {
        }

        /**
         * Empty body like the other hooks; nothing is assigned to the activity.
         */
        @Override
        public void attach(MelvaLioActivity melvaLioActivity) {
        }

        @Override
        public void inject(MaterialDetailActivity materialDetailActivity) {
        }

        @Override
        public void injectWeb(WebActivity webActivity) {
        }

        @Override
        public void injectFacePreviewActivity(FacePreviewActivity facePreviewActivity) {
        }

        @Override
        public void onVideoTrimReady(VeVideoTrimActivity veVideoTrimActivity) {
        }

        @Override
        public void inject(BrowserActivity browserActivity) {
        }

        @Override
        public void injectCreatorDetailActivity(CreatorDetailActivity creatorDetailActivity) {
        }
    }

    /**
     * Stores only the activity component; the application, retained and fragment arguments are
     * accepted but not kept.
     */
    public static final class FragmentComponentImpl extends FragmentBase {
        public final ActivityComponentImpl activityComponent;

        public FragmentComponentImpl(AppComponent component, ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent, Fragment fragmentParam) {
            this.activityComponent = activityComponent;
        }

        /**
         * Delegates, so a fragment sees the same view model keys and the same retained scope as
         * the activity component it was built from.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return activityComponent.getHiltInternalFactoryFactory();
        }

        /**
         * Empty body; the fragment receives nothing from this call.
         */
        @Override
        public void onResult(MaterialFragment materialFragment) {
        }
    }

    /**
     * Providers here are not DoubleCheck-wrapped, so each get() builds a new view model; only the
     * repositories they receive are shared through the application component. The SavedStateHandle
     * argument is not kept and no view model here receives it.
     */
    public static final class ViewModelComponentImpl extends ComponentBase {
        public final ViewModelComponentImpl self = this;
        public final AppComponent component;
        public final ActivityRetainedComponentImpl activityRetainedComponent;
        public Provider<CreatorDetailViewModel> creatorDetailViewModelProvider;
        public Provider<FaceCameraViewModel> faceCameraViewModelProvider;
        public Provider<FacePreviewViewModel> facePreviewViewModelProvider;
        public Provider<HomeMaterialViewModel> homeMaterialViewModelProvider;
        public Provider<HomeViewModel> homeViewModelProvider;
        public Provider<MainViewModel> mainViewModelProvider;
        public Provider<MaterialDetailViewModel> materialDetailViewModelProvider;
        public Provider<NetExportModel> netExportModelProvider;
        public Provider<PurchasesTrialViewModel> purchasesTrialViewModelProvider;
        public Provider<PurchasesViewModel> purchasesViewModelProvider;
        public Provider<SearchViewModel> searchViewModelProvider;
        public Provider<SettingsViewModel> settingsViewModelProvider;
        public Provider<StudioViewModel> studioViewModelProvider;
        public Provider<MelvaLioModel> melvaLioModelProvider;
        public Provider<VeExportModel> veExportModelProvider;
        public Provider<VeExportResultViewModel> veExportResultViewModelProvider;
        public Provider<VeVideoTrimViewModel> veVideoTrimViewModelProvider;
        public Provider<VeVolumeViewModel> veVolumeViewModelProvider;
        public Provider<WebViewModel> webViewModelProvider;

        /**
         * Each field's id must match a case in ViewModelProvider.get(); for example id 4 builds
         * HomeViewModel from the cached MaterialRepository and ExportRepository.
         */
        public ViewModelComponentImpl(AppComponent component, ActivityRetainedComponentImpl activityRetainedComponent, SavedStateHandle savedStateHandleParam) {
            this.component = component;
            this.activityRetainedComponent = activityRetainedComponent;
            this.creatorDetailViewModelProvider = new ViewModelProvider<>(component, activityRetainedComponent, this, 0);
            this.faceCameraViewModelProvider = new ViewModelProvider<>(component, activityRetainedComponent, this, 1);
            this.facePreviewViewModelProvider = new ViewModelProvider<>(component, activityRetainedComponent, this, 2);
            this.homeMaterialViewModelProvider = new ViewModelProvider<>(component, activityRetainedComponent, this, 3);
            this.homeViewModelProvider = new ViewModelProvider<>(component, activityRetainedComponent, this, 4);
            this.mainViewModelProvider = new ViewModelProvider<>(component, activityRetainedComponent, this, 5);
            this.materialDetailViewModelProvider = new ViewModelProvider<>(component, activityRetainedComponent, this, 6);
            this.netExportModelProvider = new ViewModelProvider<>(component, activityRetainedComponent, this, 7);
            this.purchasesTrialViewModelProvider = new ViewModelProvider<>(component, activityRetainedComponent, this, 8);
            this.purchasesViewModelProvider = new ViewModelProvider<>(component, activityRetainedComponent, this, 9);
            this.searchViewModelProvider = new ViewModelProvider<>(component, activityRetainedComponent, this, 10);
            this.settingsViewModelProvider = new ViewModelProvider<>(component, activityRetainedComponent, this, 11);
            this.studioViewModelProvider = new ViewModelProvider<>(component, activityRetainedComponent, this, 12);
            this.melvaLioModelProvider = new ViewModelProvider<>(component, activityRetainedComponent, this, 13);
            this.veExportModelProvider = new ViewModelProvider<>(component, activityRetainedComponent, this, 14);
            this.veExportResultViewModelProvider = new ViewModelProvider<>(component, activityRetainedComponent, this, 15);
            this.veVideoTrimViewModelProvider = new ViewModelProvider<>(component, activityRetainedComponent, this, 16);
            this.veVolumeViewModelProvider = new ViewModelProvider<>(component, activityRetainedComponent, this, 17);
            this.webViewModelProvider = new ViewModelProvider<>(component, activityRetainedComponent, this, 18);
        }

        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            // Sized for the 19 entries below; the class-name strings are the lookup keys and
            // mirror the key set published by ActivityComponentImpl.
            MapBuilder mapBuilder = MapBuilder.newMapBuilder(19);
            mapBuilder.put("com.obsavel.inshow.creator.ui.detail.CreatorDetailViewModel", creatorDetailViewModelProvider);
            mapBuilder.put("com.obsavel.inshow.camera.ui.capture.FaceCameraViewModel", faceCameraViewModelProvider);
            mapBuilder.put("com.obsavel.inshow.camera.ui.preview.FacePreviewViewModel", facePreviewViewModelProvider);
            mapBuilder.put("com.obsavel.inshow.home.ui.home.material.HomeMaterialViewModel", homeMaterialViewModelProvider);
            mapBuilder.put("com.obsavel.inshow.home.ui.home.HomeViewModel", homeViewModelProvider);
            mapBuilder.put("com.obsavel.inshow.startpage.ui.MainViewModel", mainViewModelProvider);
            mapBuilder.put("com.obsavel.inshow.creator.ui.material.detail.MaterialDetailViewModel", materialDetailViewModelProvider);
            mapBuilder.put("com.obsavel.inshow.edit.ui.netexport.NetExportModel", netExportModelProvider);
            mapBuilder.put("com.obsavel.inshow.settings.ui.trial.PurchasesTrialViewModel", purchasesTrialViewModelProvider);
            mapBuilder.put("com.obsavel.inshow.settings.ui.purchases.PurchasesViewModel", purchasesViewModelProvider);
            mapBuilder.put("com.obsavel.inshow.home.ui.search.SearchViewModel", searchViewModelProvider);
            mapBuilder.put("com.obsavel.inshow.settings.ui.settings.SettingsViewModel", settingsViewModelProvider);
            mapBuilder.put("com.obsavel.inshow.edit.ui.studio.StudioViewModel", studioViewModelProvider);
            mapBuilder.put("com.obsavel.inshow.edit.ui.MelvaLioModel", melvaLioModelProvider);
            mapBuilder.put("com.obsavel.inshow.edit.ui.export.VeExportModel", veExportModelProvider);
            mapBuilder.put("com.obsavel.inshow.edit.ui.result.VeExportResultViewModel", veExportResultViewModelProvider);
            mapBuilder.put("com.obsavel.inshow.edit.ui.trim.VeVideoTrimViewModel", veVideoTrimViewModelProvider);
            mapBuilder.put("com.obsavel.inshow.edit.ui.volume.VeVolumeViewModel", veVolumeViewModelProvider);
            mapBuilder.put("com.obsavel.inshow.settings.ui.web.WebViewModel", webViewModelProvider);
            return mapBuilder.build();
        }

        /**
         * Stores only the view model component and the id; dependencies are fetched through
         * viewModelComponent.component at get() time, so later changes to those providers take
         * effect.
         */
        public static final class ViewModelProvider<T> implements Provider<T> {
            public final ViewModelComponentImpl viewModelComponent;
            public final int id;

            public ViewModelProvider(AppComponent component, ActivityRetainedComponentImpl activityRetainedComponent, ViewModelComponentImpl viewModelComponent, int id) {
                this.viewModelComponent = viewModelComponent;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Ids 0 to 18 each map to exactly one view model class; any other id throws
                // AssertionError.
                switch (id) {
                    case 0:
                        // Reads the cached creatorRepositoryProvider, so this and
                        // MaterialDetailViewModel (case 6) share one DefaultCreatorRepository.
                        return (T) new CreatorDetailViewModel(viewModelComponent.component.creatorRepositoryProvider.get());
                    case 1:
                        return (T) new FaceCameraViewModel();
                    case 2:
                        return (T) new FacePreviewViewModel();
                    case 3:
                        // Unlike case 4, this builds a new MaterialRepository for each view model;
                        // only its two data sources, ids 8 and 9, are shared instances.
                        return (T) new HomeMaterialViewModel(new MaterialRepository(viewModelComponent.component.keywordsRepositoryProvider.get(), viewModelComponent.component.searchRepositoryProvider.get()));
                    case 4:
                        // homeRepositoryProvider caches id 11 and exportResultRepositoryProvider
                        // caches id 12, so every HomeViewModel gets the same MaterialRepository
                        // and ExportRepository.
                        return (T) new HomeViewModel(viewModelComponent.component.homeRepositoryProvider.get(), viewModelComponent.component.exportResultRepositoryProvider.get());
                    case 5:
                        // purchasesProvider caches the id 14 RemoteApiImpl; cases 5, 8, 9 and 18
                        // all receive that same instance.
                        return (T) new MainViewModel(viewModelComponent.component.purchasesProvider.get());
                    case 6:
                        // The MaterialDao here is the same cached object that also sits inside the
                        // repository's CreatorLocalDataSource.
                        return (T) new MaterialDetailViewModel(viewModelComponent.component.creatorRepositoryProvider.get(), viewModelComponent.component.materialDaoProvider.get());
                    case 7:
                        // netExportRepositoryProvider caches the id 16 NetExportRepository, shared
                        // by cases 7, 12, 13 and 14.
                        return (T) new NetExportModel(viewModelComponent.component.netExportRepositoryProvider.get());
                    case 8:
                        return (T) new PurchasesTrialViewModel(viewModelComponent.component.purchasesProvider.get());
                    case 9:
                        return (T) new PurchasesViewModel(viewModelComponent.component.purchasesProvider.get());
                    case 10:
                        return (T) new SearchViewModel(viewModelComponent.component.homeRepositoryProvider.get());
                    case 11:
                        return (T) new SettingsViewModel();
                    case 12:
                        // Receives the StudioDao directly as well as the repository, whose
                        // StudioDataSource wraps the same cached DAO.
                        return (T) new StudioViewModel(viewModelComponent.component.netExportRepositoryProvider.get(), viewModelComponent.component.studioDaoProvider.get());
                    case 13:
                        return (T) new MelvaLioModel(viewModelComponent.component.netExportRepositoryProvider.get());
                    case 14:
                        return (T) new VeExportModel(viewModelComponent.component.netExportRepositoryProvider.get());
                    case 15:
                        // Uses the cached StudioDao directly, with no repository in between.
                        return (T) new VeExportResultViewModel(viewModelComponent.component.studioDaoProvider.get());
                    case 16:
                        return (T) new VeVideoTrimViewModel();
                    case 17:
                        return (T) new VeVolumeViewModel();
                    case 18:
                        return (T) new WebViewModel(viewModelComponent.component.purchasesProvider.get());
                    // Reached only if a provider was created with an id outside 0 to 18.
                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }

    // Builds the application-scoped binding selected by id.
    public static final class SingletonProvider<T> implements Provider<T> {
        /**
         * Read at get() time, so all provider fields of the component must be assigned before the
         * first get().
         */
        public final AppComponent component;
        public final int id;

        public SingletonProvider(AppComponent component, int id) {
            this.component = component;
            this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            // Ids 0 to 19 are handled; any other id throws AssertionError. This class caches
            // nothing itself: one instance per binding comes only from the DoubleCheck wrappers
            // set up in the AppComponent constructor.
            switch (id) {
                case 0:
                    // Trace: the first argument resolves through id 1 to
                    // CreatorRemoteDataSource.INSTANCE; the second through id 2 to a
                    // CreatorLocalDataSource, whose DAOs (ids 3, 5, 6 and 7) all come from the id
                    // 4 database.
                    return (T) new DefaultCreatorRepository(component.activityRetainedBuilderProvider.get(), component.materialRepositoryProvider.get());
                case 1:
                    return (T) CreatorRemoteDataSource.INSTANCE;
                case 2: {
                    MaterialDao materialDao = component.materialDaoProvider.get();
                    DownloadDao downloadDao = component.downloadDaoProvider.get();
                    CollectionDao collectionDao = component.collectionDaoProvider.get();
                    LikesDao likesDao = component.likesDaoProvider.get();
                    // The constructor takes collectionDao before downloadDao, which differs from
                    // the order in which they were fetched above.
                    return (T) new CreatorLocalDataSource(materialDao, collectionDao, downloadDao, likesDao);
                }
                case 3:
                    // Every DAO case goes through databaseProvider, so whichever DAO is requested
                    // first triggers the one database build.
                    return (T) CommonModule_ProvideMaterialDaoFactory.provideMaterialDao(component.databaseProvider.get());
                case 4: {
                    // The database is built from the application context held by the module, never
                    // from an activity context.
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule);
                    // A null context throws NullPointerException with this message before any
                    // database is created.
                    Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
                    return (T) CommonModule_ProvideDatabaseFactory.provideDatabase(context);
                }
                case 5:
                    return (T) CommonModule_ProvideDownloadDaoFactory.provideDownloadDao(component.databaseProvider.get()
                    );
                case 6:
                    return (T) CommonModule_ProvideCollectionDaoFactory.provideCollectionDao(component.databaseProvider.get()
                    );
                case 7:
                    return (T) CommonModule_ProvideLikesDaoFactory.provideLikesDao(component.databaseProvider.get());
                case 8:
                    return (T) HomeRemoteDataSource.INSTANCE;
                // Shares the MaterialDao and CollectionDao with CreatorLocalDataSource because
                // both read the same cached providers.
                case 9: {
                    KeywordsDao keywordsDao = component.keywordsDaoProvider.get();
                    MaterialDao materialDao = component.materialDaoProvider.get();
                    CollectionDao collectionDao = component.collectionDaoProvider.get();
                    return (T) new HomeLocalDataSource(keywordsDao, materialDao, collectionDao);
                }
                case 10:
                    return (T) CommonModule_ProvideKeywordsDaoFactory.provideKeywordsDao(component.databaseProvider.get());
                case 11:
                    // Reached through studioRepositoryProvider; its cached view
                    // homeRepositoryProvider is what the view models use.
                    return (T) new MaterialRepository(component.keywordsRepositoryProvider.get(), component.searchRepositoryProvider.get());
                case 12:
                    // Wraps the EditDataSource singleton from id 13; reached through
                    // exportRepositoryProvider and cached by exportResultRepositoryProvider.
                    return (T) new ExportRepository(component.editRepositoryProvider.get());
                case 13:
                    return (T) EditDataSource.INSTANCE;
                case 14:
                    // Wraps the SettingsRemoteDataSource singleton from id 15; the result is
                    // cached by purchasesProvider.
                    return (T) new RemoteApiImpl(component.trimRepositoryProvider.get());
                case 15:
                    return (T) SettingsRemoteDataSource.INSTANCE;
                case 16:
                    // Both arguments are cached: id 17 yields DefaultRemoteSource.instance and id
                    // 18 a StudioDataSource over the id 19 StudioDao.
                    return (T) new NetExportRepository(component.webRepositoryProvider.get(), component.webDataSourceProvider.get());
                case 17:
                    return (T) DefaultRemoteSource.instance;
                case 18:
                    // The StudioDao here is the same cached object that StudioViewModel and
                    // VeExportResultViewModel receive directly.
                    return (T) new StudioDataSource(component.studioDaoProvider.get());
                case 19:
                    return (T) CommonModule_ProvideStudioDaoFactory.provideStudioDao(component.databaseProvider.get());
                // Reached only if a SingletonProvider was created with an id outside 0 to 19.
                default:
                    throw new AssertionError(id);
            }
        }
    }
}
