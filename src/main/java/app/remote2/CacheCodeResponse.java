/*
 * Holds the cache codes returned by getMemcCode in CacheApi: one nullable Integer per JSON key
 * named in its SerializedName annotation, plus a String actionId. Gson fills the fields by
 * reflection, matching the annotation values rather than the field names. Only the
 * subscribe-config code has a getter; the other fields have no accessor.
 */
package app.remote2;

import com.google.gson.annotations.SerializedName;
import com.obsavel.framework.common.data.source.remote.BaseResponse;

public final class CacheCodeResponse extends BaseResponse {

    /**
     * actionId is the only String field here; it maps to the JSON key of the same name.
     */
    @SerializedName(value = "actionId")
    private String actionId = null;

    /**
     * Each code field below is boxed so that absent and zero stay distinct: a missing key gives
     * null, while an explicit 0 gives 0.
     */
    @SerializedName(value = "adCacheCode")
    private Integer adCacheCode = null;

    @SerializedName(value = "agreementPolicyCacheCode")
    private Integer agreementPolicyCacheCode = null;

    @SerializedName(value = "discoverCacheCode")
    private Integer discoverCacheCode = null;

    @SerializedName(value = "materialArCacheCode")
    private Integer materialArCacheCode = null;

    @SerializedName(value = "materialBackgroundCacheCode")
    private Integer materialBackgroundCacheCode = null;

    @SerializedName(value = "materialCacheCode")
    private Integer materialCacheCode = null;

    @SerializedName(value = "materialCollageCacheCode")
    private Integer materialCollageCacheCode = null;

    @SerializedName(value = "materialColorManCacheCode")
    private Integer materialColorManCacheCode = null;

    @SerializedName(value = "materialFaceCacheCode")
    private Integer materialFaceCacheCode = null;

    @SerializedName(value = "materialFaceUnityCacheCode")
    private Integer materialFaceUnityCacheCode = null;

    @SerializedName(value = "materialFilterCacheCode")
    private Integer materialFilterCacheCode = null;

    @SerializedName(value = "materialFontCacheCode")
    private Integer materialFontCacheCode = null;

    @SerializedName(value = "materialFxCacheCode")
    private Integer materialFxCacheCode = null;

    @SerializedName(value = "materialGraffitiCacheCode")
    private Integer materialGraffitiCacheCode = null;

    @SerializedName(value = "materialMusicCacheCode")
    private Integer materialMusicCacheCode = null;

    @SerializedName(value = "materialOperationCacheCode")
    private Integer materialOperationCacheCode = null;

    @SerializedName(value = "materialPipCacheCode")
    private Integer materialPipCacheCode = null;

    @SerializedName(value = "materialSkinCacheCode")
    private Integer materialSkinCacheCode = null;

    @SerializedName(value = "materialSoundCacheCode")
    private Integer materialSoundCacheCode = null;

    @SerializedName(value = "materialSubtitleCacheCode")
    private Integer materialSubtitleCacheCode = null;

    @SerializedName(value = "materialThemeCacheCode")
    private Integer materialThemeCacheCode = null;

    @SerializedName(value = "materialTitleTailCacheCode")
    private Integer materialTitleTailCacheCode = null;

    @SerializedName(value = "materialTransCacheCode")
    private Integer materialTransCacheCode = null;

    @SerializedName(value = "materialVcollageCacheCode")
    private Integer materialVcollageCacheCode = null;

    @SerializedName(value = "newComerCacheCode")
    private Integer newComerCacheCode = null;

    @SerializedName(value = "startPageAdCacheCode")
    private Integer startPageAdCacheCode = null;

    /**
     * The same key appears in SubscribeConfigResponse, where it is typed as a String rather than
     * an Integer.
     */
    @SerializedName(value = "subscribeConfigCacheCode")
    private Integer subscribeConfigCacheCode = null;

    @SerializedName(value = "waazyCacheCode")
    private Integer waazyCacheCode = null;

    /**
     * Passes the same fixed arguments to BaseResponse as SubscribeConfigResponse does; Gson can
     * call this no-argument constructor, which keeps the null field defaults.
     */
    public CacheCodeResponse() {
        super(null, null, null, null, 15, null);
    }

    /**
     * Returns null when the reply had no subscribeConfigCacheCode, so callers comparing codes must
     * check for null before unboxing.
     */
    public final Integer getSubscribeConfigCacheCode() {
        return this.subscribeConfigCacheCode;
    }

}
