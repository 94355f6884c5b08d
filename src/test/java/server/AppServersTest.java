/*
 * Tests drive the app's own remote data sources, view models and template service against the
 * local server, checking what each call parses, stores or sends. Every suspend call goes through
 * run, which executes it under runBlocking on a worker thread while the test thread keeps running
 * tasks posted to the Robolectric main looper. Any throwable from the call comes back as an
 * AssertionError. Some tests also read back what the server holds or received: a like changes a
 * later fetch, and a request body is inspected as it arrived.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;


import app.data.MaterialRepository;
import app.home.material.MaterialLoadContinuationKt;
import app.remote.CreatorRemoteDataSource;
import app.remote2.CacheCodeResponse;
import app.remote2.OriginalsResponse;
import app.remote2.SettingsRemoteDataSource;
import app.remote2.SubscribeConfigResponse;
import app.remote2.SubscribeConfigRequest;
import app.search.LoadHotWordsContinuationKt;
import app.search.SearchMaterialContinuationKt;

import com.google.gson.Gson;
import com.obsavel.framework.common.data.entity.MaterialEntity;
import com.obsavel.framework.common.data.entity.ChangeFaceScoreEntity;
import com.obsavel.framework.common.data.source.remote.BaseRequest;
import com.obsavel.framework.common.data.source.remote.BaseResponse;
import com.obsavel.framework.common.data.source.remote.BaseResponseKt;
import com.obsavel.framework.common.data.source.remote.PipTypeResponse;
import com.obsavel.framework.common.mmkv.AdPref;
import com.obsavel.framework.common.mmkv.NetTemplatePref;
import com.obsavel.framework.common.mmkv.VipPref;
import com.obsavel.inshow.creator.data.entity.CreatorDetailRequest;
import com.obsavel.inshow.creator.data.entity.CreatorDetailResponse;
import com.obsavel.inshow.home.data.entity.TopBannerResponse;
import com.obsavel.inshow.home.ui.home.material.HomeMaterialViewModel;
import com.obsavel.inshow.home.ui.search.SearchViewModel;
import com.obsavel.lib_ad.net.AdTrafficControl;
import com.obsavel.lib_nettemplate.templatenet.ErrorCode;
import com.obsavel.lib_nettemplate.templatenet.TemplateService;
import com.obsavel.lib_nettemplate.templatenet.UploadResultBean;

import home.data.remote.HomeRemoteDataSource;
import home.data.remote.PipTypeRequest;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import retrofit2.Response;

/**
 * The app's server calls, through its own clients, answered by the local server. The app's
 * clients keep the base URL they first saw, so these tests run in a sandbox of their own (the
 * instrumentedPackages entry only sets it apart), where the app meets no other server first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "server")
public class AppServersTest {

    @Before
    public void pointAppAtLocalServer() throws Exception {
        // Runs before every test, so the first remote call in each test already goes to the local
        // server.
        LocalServer.startForApp();
    }

    @Test
    public void homeShowsCategoriesAndPagesOfACategory() throws Exception {
        List<String> names = new ArrayList<>();
        // The lambda's second parameter is the continuation the Kotlin suspend function takes as
        // its last argument; the scope parameter is unused.
        PipTypeResponse types = run((s, c) -> HomeRemoteDataSource.INSTANCE.getPipTypeList(new PipTypeRequest(), c));
        types.getPipTypelist().forEach(type -> names.add(type.getName()));
        assertEquals(List.of("Love", "Birthday", "Travel"), names);

        HomeMaterialViewModel model = new HomeMaterialViewModel(repository());
        // These are the view-model fields the loader reads: category 1, page 1, and a refresh in
        // progress.
        model.selectedCategory.setValue(1);
        model.page = 1;
        model.isRefreshing.setValue(true);
        run((s, c) -> MaterialLoadContinuationKt.loadMaterial(model, true, c));
        model.page = 2;
        // The assertion expects both pages' eight names in order, so this non-refresh load of page
        // 2 must add to the page-1 list rather than replace it.
        run((s, c) -> MaterialLoadContinuationKt.loadMaterial(model, false, c));
        assertEquals(List.of("Heart Beats", "Sweet Memories", "Rose Letter", "Love Notes", "First Dance", "Forever Yours",
                "Moonlight", "Sweet Kiss"), names(model.mutableMaterials.getValue()));
        assertEquals(Integer.valueOf(1), model.statusCode.getValue());
        MaterialEntity first = model.mutableMaterials.getValue().get(0);
        assertEquals("Ana", first.getMaterialAuthor().getCreaterName());
        // The download URL must point under the local server's files URL, and fetching it must
        // return some bytes.
        assertTrue(first.getDownZipUrl().startsWith(LocalServer.filesUrl()));
        assertTrue(fetch(first.getDownZipUrl()).length > 0);
    }

    @Test
    public void searchShowsHotWordsAndAWordsMaterials() throws Exception {
        SearchViewModel model = new SearchViewModel(repository());
        run((s, c) -> LoadHotWordsContinuationKt.loadHotWords(model, c));
        // Runs main-thread work again so that any keyword update still queued when run returned
        // reaches mutableKeywords before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("birthday", model.mutableKeywords.getValue().get(1).getTxtKeyword());
        // The id of the second hot word ("birthday") selects the materials the search should
        // return.
        int id = model.mutableKeywords.getValue().get(1).get_id();
        run((s, c) -> SearchMaterialContinuationKt.searchMaterial(model, id, c));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("Party Time", "Candles"), names(model.mutableMaterials.getValue()));
    }

    @Test
    public void creatorsMaterialsLikesAndOneMaterialById() throws Exception {
        CreatorDetailRequest first = new CreatorDetailRequest(8, 1, 1, 1);
        // Start id 1 asks for the first page; the response's nextStartId of "2" is where a
        // following request would continue.
        first.setStartId(1);
        CreatorDetailResponse pips = run((s, c) ->
                CreatorRemoteDataSource.INSTANCE.getPipsByCreateId(first, c));
        assertEquals(List.of("Sweet Memories", "Party Time"), names(pips.getMateriallist()));
        assertEquals("2", pips.getNextStartId());

        Response<MaterialEntity> before = run((s, c) -> CreatorRemoteDataSource.INSTANCE.getMaterials(1005, c));
        assertEquals("Candles", before.body().getMaterialName());
        BaseResponse liked = run((s, c) -> CreatorRemoteDataSource.INSTANCE.addLike(before.body(), c));
        assertTrue(BaseResponseKt.isSuccessful(liked));
        Response<MaterialEntity> after = run((s, c) -> CreatorRemoteDataSource.INSTANCE.getMaterials(1005, c));
        // The count is read again from the server, so the like must have been stored there; the
        // cast picks the int overload of assertEquals, since the left side is already an unboxed
        // int.
        assertEquals(before.body().getLikeCount() + 1, (int) after.body().getLikeCount());
        Response<MaterialEntity> missing = run((s, c) -> CreatorRemoteDataSource.INSTANCE.getMaterials(4242, c));
        // An id the server does not know gives a non-2xx Response rather than a thrown error.
        assertFalse(missing.isSuccessful());
    }

    @Test
    public void homeBannersAdSwitchesAndSettings() throws Exception {
        Response<TopBannerResponse> banners = run((s, c) -> HomeRemoteDataSource.INSTANCE.getTopBanners(c));
        assertEquals("New templates", banners.body().getAdvertlist().get(0).getName());

        // The call is made only for its side effect; the two assertions read the ad limit and
        // retain-popup switch that it stores in preferences.
        run((s, c) -> AdTrafficControl.INSTANCE.getShuffleAd(RuntimeEnvironment.getApplication(), c));
        assertEquals(3, AdPref.getFaceAiLimit());
        assertTrue(VipPref.INSTANCE.getRetainPopupStatus());

        Response<CacheCodeResponse> codes = run((s, c) -> SettingsRemoteDataSource.INSTANCE.fetchResponse(new BaseRequest(), c));
        assertEquals(Integer.valueOf(3), codes.body().getSubscribeConfigCacheCode());
        SubscribeConfigResponse config = run((s, c) -> SettingsRemoteDataSource.INSTANCE.uploadData(new SubscribeConfigRequest(0, 1), c));
        assertEquals("inshow.year.49.99_3", config.getOrdinaryYear());
        // the originals check answers, and knows no purchase
        OriginalsResponse originals = run((s, c) -> SettingsRemoteDataSource.INSTANCE.checkOriginals(Collections.singletonList("inshow.year"), c));
        assertEquals("[]", originals.getData().getMsg());
    }

    @Test
    public void requestBodiesReachTheServerEncrypted() throws Exception {
        PipTypeRequest request = new PipTypeRequest(3, 0, 1, 1, 0);
        request.setStartId(1);
        run((s, c) -> HomeRemoteDataSource.INSTANCE.getPips(request, c));
        // The server records each request under its path; the record holds the content type, the
        // raw body bytes and the decoded JSON.
        LocalServer.Received received = LocalServer.received("pipClient/getPips.htm");
        assertEquals("application/wxt;charset=UTF-8", received.contentType);
        String sent = new Gson().toJson(request);
        assertNotEquals(sent, new String(received.raw, "UTF-8"));
        // The raw body differs from the JSON and is a whole number of 8-byte blocks, yet it
        // decodes back to exactly the Gson form of the request.
        assertEquals(0, received.raw.length % 8);
        assertEquals(sent, received.json);
    }

    @Test
    public void faceDetectScoresAnUploadAndCartoonUploadGivesItsResult() throws Exception {
        // The service UUID is fetched and stored first, before the face-detect and upload calls
        // that follow.
        boolean updated = run((s, c) -> TemplateService.INSTANCE.updateServiceUUID(c));
        assertTrue(updated);
        assertFalse(NetTemplatePref.getNetTemplateUUID().isEmpty());
        File face = new File(LocalServer.dataDir, "files/cover_gold.png");
        ChangeFaceScoreEntity score = run((s, c) -> TemplateService.INSTANCE.changeFaceDetect("80", face.getPath(), c));
        assertTrue(score.isFaceDetectSucceed());

        List<Integer> progress = new ArrayList<>();
        UploadResultBean result = run((s, c) -> TemplateService.INSTANCE.upload(
                new ArrayList<>(List.of(face.getPath())), "cartoon", TemplateService.NORMAL_PRIORITY,
                progress::add, 15, 0, 0, null, null, c));
        assertEquals(ErrorCode.SUCCESS, result.getErrorCode());
        // The expected progress steps of 15 match the 15 passed to upload; progress::add records
        // each reported value in call order.
        assertEquals(List.of(0, 15, 30, 45), progress);
        // The content path of the result must serve the same bytes as the uploaded file.
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(face.toPath()), fetch(result.getContentPath().get(0))));
    }

    private static MaterialRepository repository() {
        // The same data source fills both constructor parameters.
        return new MaterialRepository(HomeRemoteDataSource.INSTANCE, HomeRemoteDataSource.INSTANCE);
    }

    private static List<String> names(List<MaterialEntity> list) {
        List<String> names = new ArrayList<>();
        for (MaterialEntity m : list) names.add(m.getMaterialName());
        return names;
    }

    private static byte[] fetch(String url) throws Exception {
        // The stream is closed even when reading fails, and any I/O error reaches the test as an
        // exception.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Runs a suspend call on a worker thread while the main looper runs what it posts there. */
    @SuppressWarnings("unchecked")
    private static <T> T run(Function2<CoroutineScope, Continuation<? super T>, Object> block) throws Exception {
        // Holds either the call's return value or the throwable it raised, set by the worker and
        // read after the worker ends.
        AtomicReference<Object> result = new AtomicReference<>();
        Thread worker = new Thread(() -> {
            try {
                result.set(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block));
            } catch (Throwable t) {
                result.set(t);
            }
        });
        worker.start();
        while (worker.isAlive()) {
            // Work the call posts to the main looper runs here, on the test thread. Without this
            // idling, a call that waits for such work would block forever; the 10 ms join bounds
            // each wait.
            ShadowLooper.idleMainLooper();
            worker.join(10);
        }
        // Runs anything the worker posted just before it ended.
        ShadowLooper.idleMainLooper();
        // A call that returns a Throwable as its value is also reported as a failure.
        if (result.get() instanceof Throwable) throw new AssertionError(result.get());
        // The cast is unchecked, so a wrong expected type fails only where the caller assigns the
        // result.
        return (T) result.get();
    }
}
