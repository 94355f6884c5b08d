/*
 * Builds a job for a tag by testing prefixes in a fixed order in a(tag), passing each new job only
 * the collaborators it takes from the fields stored by the constructor; an empty, null or
 * unmatched tag throws l_2.
 */
package app.jobs;

import android.text.TextUtils;

import com.vungle.warren.VungleApiClient;

import f7.a0_2;
import f7.t0_2;

import java.util.concurrent.ExecutorService;

import app.jobs.a_2;
import app.jobs.b_2;
import app.jobs.c_2;
import app.jobs.d_2;
import app.jobs.e_2;
import app.jobs.f_2;
import app.jobs.i_2;
import app.jobs.j_2;
import app.jobs.k_2;
import app.jobs.l_2;

import text.StringFormat;

/**
 * Creates the SDK's jobs from their tags.
 */
public class VungleJobCreator implements f_2 {

    public final n7.k_2 storage;
    public final n7.d_2 assetStore;
    public final VungleApiClient vungleApi;
    public final g7.a_2 cacheManager;
    public final com.vungle.warren.c_2 vungleConfig;
    public final t0_2 pathProvider;
    public final i7.b_2 downloadManager;
    public final ExecutorService ioExecutor;

    public VungleJobCreator(n7.k_2 storage,
            n7.d_2 assetStore,
            VungleApiClient vungleApi,
            g7.a_2 cacheManager,
            i_2.a_2 vungleInternal,
            com.vungle.warren.c_2 vungleConfig,
            t0_2 pathProvider,
            i7.b_2 downloadManager,
            ExecutorService ioExecutor) {
        this.storage = storage;
        this.assetStore = assetStore;
        this.vungleApi = vungleApi;
        this.cacheManager = cacheManager;
        this.vungleConfig = vungleConfig;
        this.pathProvider = pathProvider;
        this.downloadManager = downloadManager;
        this.ioExecutor = ioExecutor;
    }

    /**
     * Matching is by prefix, so a tag such as "o7.k.extra" also yields a k_2, and the first
     * matching branch wins.
     */
    @Override
    public e_2 a(String tag) throws l_2 {
        // TextUtils.isEmpty is true for both null and an empty string, so neither reaches
        // startsWith.
        if (TextUtils.isEmpty(tag)) {
            throw new l_2("Job tag is null");
        }
        if (tag.startsWith("o7.i")) {
            return new i_2(a0_2.f);
        } else if (tag.startsWith("o7.d")) {
            return new d_2(vungleConfig, a0_2.e);
        } else if (tag.startsWith("o7.k")) {
            return new k_2(storage, vungleApi);
        } else if (tag.startsWith("o7.c")) {
            return new c_2(assetStore, storage, vungleConfig);
        } else if (tag.startsWith("a")) {
            // The one-letter prefixes "a" and "j" are tested after the "o7." ones, so any tag
            // starting with those letters, for example "abc", lands here.
            return new a_2(cacheManager);
        } else if (tag.startsWith("j")) {
            return new j_2(downloadManager);
        } else if (tag.startsWith("o7.b")) {
            // Tested last, but no earlier prefix can catch a tag starting "o7.b", so the order
            // does not hide this branch.
            return new b_2(vungleApi, storage, ioExecutor, vungleConfig);
        }
        // For example, tag "x" ends here with a message built from "Unknown Job Type " and "x".
        throw new l_2(StringFormat.concat("Unknown Job Type ", tag));
    }
}
