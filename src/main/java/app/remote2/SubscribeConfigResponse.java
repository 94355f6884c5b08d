/*
 * Holds the reply of getSubscribeCountryConfig in CacheApi: nineteen nullable fields, sixteen
 * strings and three Integers, each filled by Gson from the JSON key in its SerializedName
 * annotation. equals and hashCode both cover exactly these nineteen fields and no fields inherited
 * from BaseResponse. So two replies with the same payload are equal and hash alike. toString lists
 * the same fields in declaration order for logging. Every String field has a getter; the three
 * Integer fields do not.
 */
package app.remote2;

import com.google.gson.annotations.SerializedName;
import com.obsavel.framework.common.data.source.remote.BaseResponse;

import kotlin.jvm.internal.Intrinsics;

public final class SubscribeConfigResponse extends BaseResponse {

    /**
     * Same JSON key as in CacheCodeResponse, but held here as a String.
     */
    @SerializedName(value = "subscribeConfigCacheCode")
    private String subscribeConfigCacheCode = null;

    /**
     * guideType and the cancel-text fields below are kept as strings exactly as sent; nothing in
     * this class parses them.
     */
    @SerializedName(value = "guideType")
    private String guideType = null;

    @SerializedName(value = "historySubscribeCancelOne")
    private String historySubscribeCancelOne = null;

    @SerializedName(value = "historySubscribeCancelTwo")
    private String historySubscribeCancelTwo = null;

    /**
     * isShowdiscount and isShowtrial are boxed Integers, so an absent flag stays null instead of
     * reading as 0.
     */
    @SerializedName(value = "isShowdiscount")
    private Integer isShowdiscount = null;

    @SerializedName(value = "isShowtrial")
    private Integer isShowtrial = null;

    /**
     * The four newuserPromotion fields and the four ordinary fields follow the same Forever,
     * Month, Week, Year order in equals, hashCode and toString.
     */
    @SerializedName(value = "newuserPromotionForever")
    private String newuserPromotionForever = null;

    @SerializedName(value = "newuserPromotionMonth")
    private String newuserPromotionMonth = null;

    @SerializedName(value = "newuserPromotionWeek")
    private String newuserPromotionWeek = null;

    @SerializedName(value = "newuserPromotionYear")
    private String newuserPromotionYear = null;

    @SerializedName(value = "ordinaryForever")
    private String ordinaryForever = null;

    @SerializedName(value = "ordinaryMonth")
    private String ordinaryMonth = null;

    @SerializedName(value = "ordinaryWeek")
    private String ordinaryWeek = null;

    @SerializedName(value = "ordinaryYear")
    private String ordinaryYear = null;

    /**
     * subscribeCancel, historySubscribeCancel and trialCancel each come as a One and Two pair of
     * strings.
     */
    @SerializedName(value = "subscribeCancelOne")
    private String subscribeCancelOne = null;

    @SerializedName(value = "subscribeCancelTwo")
    private String subscribeCancelTwo = null;

    /**
     * The JSON key is snake_case, unlike every other key in this class, so the field can be
     * renamed but the annotation value must stay as it is.
     */
    @SerializedName(value = "subscribe_config_status")
    private Integer subscribeConfigStatus = null;

    @SerializedName(value = "trialCancelOne")
    private String trialCancelOne = null;

    @SerializedName(value = "trialCancelTwo")
    private String trialCancelTwo = null;

    /**
     * Passes fixed arguments to BaseResponse; the remaining parameters mirror the nineteen fields
     * in declaration order, followed by an int mask.
     */
    public SubscribeConfigResponse(String subscribeConfigCacheCode, String guideType, String historySubscribeCancelOne, String historySubscribeCancelTwo, Integer isShowdiscount, Integer isShowtrial, String newuserPromotionForever, String newuserPromotionMonth, String newuserPromotionWeek, String newuserPromotionYear, String ordinaryForever, String ordinaryMonth, String ordinaryWeek, String ordinaryYear, String subscribeCancelOne, String subscribeCancelTwo, Integer subscribeConfigStatus, String trialCancelOne, String trialCancelTwo, int defaultsMask) {
        super(null, null, null, null, 15, null);
    }

    /**
     * Supplies null for every field argument plus a fixed mask; Gson can use this no-argument
     * constructor before setting fields from the JSON.
     */
    public SubscribeConfigResponse() {
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 524287);
    }

    /**
     * A new field must go into equals, hashCode and toString together to keep the three
     * consistent.
     */
    @Override
    public boolean equals(Object obj) {
        // Identity skips the nineteen comparisons.
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, and since the class is final, only another
        // SubscribeConfigResponse gets past it.
        if (!(obj instanceof SubscribeConfigResponse)) {
            return false;
        }
        SubscribeConfigResponse subscribeConfigResponse = (SubscribeConfigResponse) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the first
        // value, so a null field only matches a null field; the chain stops at the first
        // difference.
        return Intrinsics.areEqual(this.subscribeConfigCacheCode, subscribeConfigResponse.subscribeConfigCacheCode) && Intrinsics.areEqual(this.guideType, subscribeConfigResponse.guideType) && Intrinsics.areEqual(this.historySubscribeCancelOne, subscribeConfigResponse.historySubscribeCancelOne) && Intrinsics.areEqual(this.historySubscribeCancelTwo, subscribeConfigResponse.historySubscribeCancelTwo) && Intrinsics.areEqual(this.isShowdiscount, subscribeConfigResponse.isShowdiscount) && Intrinsics.areEqual(this.isShowtrial, subscribeConfigResponse.isShowtrial) && Intrinsics.areEqual(this.newuserPromotionForever, subscribeConfigResponse.newuserPromotionForever) && Intrinsics.areEqual(this.newuserPromotionMonth, subscribeConfigResponse.newuserPromotionMonth) && Intrinsics.areEqual(this.newuserPromotionWeek, subscribeConfigResponse.newuserPromotionWeek) && Intrinsics.areEqual(this.newuserPromotionYear, subscribeConfigResponse.newuserPromotionYear) && Intrinsics.areEqual(this.ordinaryForever, subscribeConfigResponse.ordinaryForever) && Intrinsics.areEqual(this.ordinaryMonth, subscribeConfigResponse.ordinaryMonth) && Intrinsics.areEqual(this.ordinaryWeek, subscribeConfigResponse.ordinaryWeek) && Intrinsics.areEqual(this.ordinaryYear, subscribeConfigResponse.ordinaryYear) && Intrinsics.areEqual(this.subscribeCancelOne, subscribeConfigResponse.subscribeCancelOne) && Intrinsics.areEqual(this.subscribeCancelTwo, subscribeConfigResponse.subscribeCancelTwo) && Intrinsics.areEqual(this.subscribeConfigStatus, subscribeConfigResponse.subscribeConfigStatus) && Intrinsics.areEqual(this.trialCancelOne, subscribeConfigResponse.trialCancelOne) && Intrinsics.areEqual(this.trialCancelTwo, subscribeConfigResponse.trialCancelTwo);
    }

    /**
     * Each getter returns the raw deserialized value, or null when the key was absent from the
     * reply.
     */
    public final String getSubscribeConfigCacheCode() {
        return this.subscribeConfigCacheCode;
    }

    public final String getGuideType() {
        return this.guideType;
    }

    public final String getHistorySubscribeCancelOne() {
        return this.historySubscribeCancelOne;
    }

    public final String getHistorySubscribeCancelTwo() {
        return this.historySubscribeCancelTwo;
    }

    public final String getNewuserPromotionForever() {
        return this.newuserPromotionForever;
    }

    public final String getNewuserPromotionMonth() {
        return this.newuserPromotionMonth;
    }

    public final String getNewuserPromotionWeek() {
        return this.newuserPromotionWeek;
    }

    public final String getNewuserPromotionYear() {
        return this.newuserPromotionYear;
    }

    public final String getOrdinaryForever() {
        return this.ordinaryForever;
    }

    public final String getOrdinaryMonth() {
        return this.ordinaryMonth;
    }

    public final String getOrdinaryWeek() {
        return this.ordinaryWeek;
    }

    public final String getOrdinaryYear() {
        return this.ordinaryYear;
    }

    public final String getSubscribeCancelOne() {
        return this.subscribeCancelOne;
    }

    public final String getSubscribeCancelTwo() {
        return this.subscribeCancelTwo;
    }

    public final String getTrialCancelOne() {
        return this.trialCancelOne;
    }

    public final String getTrialCancelTwo() {
        return this.trialCancelTwo;
    }

    @Override
    public int hashCode() {
        String str = this.subscribeConfigCacheCode;
        // Standard 31-multiplier chain over the same fields as equals, in declaration order, with
        // a null field contributing 0; int overflow simply wraps.
        int iHashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.guideType;
        int iHashCode2 = (iHashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.historySubscribeCancelOne;
        int iHashCode3 = (iHashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.historySubscribeCancelTwo;
        int iHashCode4 = (iHashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        Integer isShowdiscount = this.isShowdiscount;
        // Integer.hashCode is the boxed value itself, so isShowdiscount = 1 adds 1 at this step
        // before the multiply.
        int iHashCode5 = (iHashCode4 + (isShowdiscount == null ? 0 : isShowdiscount.hashCode())) * 31;
        Integer isShowtrial = this.isShowtrial;
        int iHashCode6 = (iHashCode5 + (isShowtrial == null ? 0 : isShowtrial.hashCode())) * 31;
        String str5 = this.newuserPromotionForever;
        int iHashCode7 = (iHashCode6 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.newuserPromotionMonth;
        int iHashCode8 = (iHashCode7 + (str6 == null ? 0 : str6.hashCode())) * 31;
        String str7 = this.newuserPromotionWeek;
        int iHashCode9 = (iHashCode8 + (str7 == null ? 0 : str7.hashCode())) * 31;
        String str8 = this.newuserPromotionYear;
        int iHashCode10 = (iHashCode9 + (str8 == null ? 0 : str8.hashCode())) * 31;
        String str9 = this.ordinaryForever;
        int iHashCode11 = (iHashCode10 + (str9 == null ? 0 : str9.hashCode())) * 31;
        String str10 = this.ordinaryMonth;
        int iHashCode12 = (iHashCode11 + (str10 == null ? 0 : str10.hashCode())) * 31;
        String str11 = this.ordinaryWeek;
        int iHashCode13 = (iHashCode12 + (str11 == null ? 0 : str11.hashCode())) * 31;
        String str12 = this.ordinaryYear;
        int iHashCode14 = (iHashCode13 + (str12 == null ? 0 : str12.hashCode())) * 31;
        String str13 = this.subscribeCancelOne;
        int iHashCode15 = (iHashCode14 + (str13 == null ? 0 : str13.hashCode())) * 31;
        String str14 = this.subscribeCancelTwo;
        int iHashCode16 = (iHashCode15 + (str14 == null ? 0 : str14.hashCode())) * 31;
        Integer num = this.subscribeConfigStatus;
        // subscribeConfigStatus is hashed here, between the subscribeCancel pair and the
        // trialCancel pair, matching its place in equals.
        int iHashCode17 = (iHashCode16 + (num == null ? 0 : num.hashCode())) * 31;
        String str15 = this.trialCancelOne;
        int iHashCode18 = (iHashCode17 + (str15 == null ? 0 : str15.hashCode())) * 31;
        String str16 = this.trialCancelTwo;
        // The last field is added without a multiplier. With only trialCancelTwo = "a" the hash is
        // 97; with only trialCancelOne = "a" it is 97 * 31 = 3007; all nulls give 0.
        return iHashCode18 + (str16 != null ? str16.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The printed label is SubscribeResponse, not the class name, so search logs for that
        // prefix; null fields print as null.
        return "SubscribeResponse(subscribeConfigCacheCode=" + ((Object) this.subscribeConfigCacheCode) + ", guideType=" + ((Object) this.guideType) + ", historySubscribeCancelOne=" + ((Object) this.historySubscribeCancelOne) + ", historySubscribeCancelTwo=" + ((Object) this.historySubscribeCancelTwo) + ", isShowdiscount=" + this.isShowdiscount + ", isShowtrial=" + this.isShowtrial + ", newuserPromotionForever=" + ((Object) this.newuserPromotionForever) + ", newuserPromotionMonth=" + ((Object) this.newuserPromotionMonth) + ", newuserPromotionWeek=" + ((Object) this.newuserPromotionWeek) + ", newuserPromotionYear=" + ((Object) this.newuserPromotionYear) + ", ordinaryForever=" + ((Object) this.ordinaryForever) + ", ordinaryMonth=" + ((Object) this.ordinaryMonth) + ", ordinaryWeek=" + ((Object) this.ordinaryWeek) + ", ordinaryYear=" + ((Object) this.ordinaryYear) + ", subscribeCancelOne=" + ((Object) this.subscribeCancelOne) + ", subscribeCancelTwo=" + ((Object) this.subscribeCancelTwo) + ", subscribeConfigStatus=" + this.subscribeConfigStatus + ", trialCancelOne=" + ((Object) this.trialCancelOne) + ", trialCancelTwo=" + ((Object) this.trialCancelTwo) + ')';
    }
}
