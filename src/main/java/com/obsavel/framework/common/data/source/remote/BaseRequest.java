/*
 * Holds sixteen client and device fields that Gson maps to JSON keys through @SerializedName, and
 * can be passed between Android components as a Parcelable. The no-argument constructor fills most
 * fields from the device and the package through the mask constructor. The full constructor
 * assigns values as given but rejects a null requestId. writeToParcel and Creator.createFromParcel
 * must agree field by field on order and on the flag-then-value encoding of the nullable Integers;
 * changing one without the other shifts every later field.
 */
package com.obsavel.framework.common.data.source.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.obsavel.framework.common.utils.DeviceUtil;
import com.obsavel.framework.common.utils.PackageUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.random.Random;

public class BaseRequest implements Parcelable {
    /**
     * Used by the platform to rebuild instances from a Parcel; it reads in exactly the order
     * writeToParcel writes.
     */
    public static final Parcelable.Creator<BaseRequest> CREATOR = new Creator();
    @SerializedName("appVersion")
    private String appVersion;
    @SerializedName("channelName")
    private String channelName;
    @SerializedName("imei")
    private String imei;
    @SerializedName("isClientVer")
    private Integer isClientVer;
    @SerializedName("lang")
    private String lang;
    @SerializedName("osId")
    private String osId;
    @SerializedName("osVersion")
    private String osVersion;
    @SerializedName("phoneBrand")
    private String phoneBrand;
    @SerializedName("phoneModel")
    private String phoneModel;
    @SerializedName("pkgName")
    private String pkgName;
    @SerializedName("renderRequire")
    private Integer renderRequire;
    @SerializedName("requestId")
    private String requestId;
    @SerializedName("startId")
    private Integer startId;
    @SerializedName("uuId")
    private String uuId;
    @SerializedName("versionCode")
    private String versionCode;
    @SerializedName("versionName")
    private String versionName;

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getAppVersion() {
        return this.appVersion;
    }

    public final String getChannelName() {
        return this.channelName;
    }

    public final String getImei() {
        return this.imei;
    }

    public String getLang() {
        return this.lang;
    }

    public final String getOsId() {
        return this.osId;
    }

    public final String getOsVersion() {
        return this.osVersion;
    }

    public final String getPhoneBrand() {
        return this.phoneBrand;
    }

    public final String getPhoneModel() {
        return this.phoneModel;
    }

    public final String getPkgName() {
        return this.pkgName;
    }

    public final Integer getRenderRequire() {
        return this.renderRequire;
    }

    public final String getRequestId() {
        return this.requestId;
    }

    public final Integer getStartId() {
        return this.startId;
    }

    public final String getUuId() {
        return this.uuId;
    }

    public final String getVersionCode() {
        return this.versionCode;
    }

    public final String getVersionName() {
        return this.versionName;
    }

    public final Integer isClientVer() {
        return this.isClientVer;
    }

    public final void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public final void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public final void setClientVer(Integer isClientVer) {
        this.isClientVer = isClientVer;
    }

    public final void setImei(String imei) {
        this.imei = imei;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public final void setOsId(String osId) {
        this.osId = osId;
    }

    public final void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public final void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public final void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public final void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public final void setRenderRequire(Integer renderRequire) {
        this.renderRequire = renderRequire;
    }

    public final void setRequestId(String requestId) {
        // requestId is the one field that may not be null: a null argument throws here, as it does
        // in the full constructor.
        Intrinsics.checkNotNullParameter(requestId, "<set-?>");
        this.requestId = requestId;
    }

    public final void setStartId(Integer startId) {
        this.startId = startId;
    }

    public final void setUuId(String uuId) {
        this.uuId = uuId;
    }

    public final void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public final void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Fields are written in the full constructor's parameter order, so createFromParcel can
        // read them straight into the matching arguments.
        out.writeString(this.lang);
        out.writeString(this.pkgName);
        out.writeString(this.requestId);
        out.writeString(this.appVersion);
        out.writeString(this.versionName);
        out.writeString(this.versionCode);
        out.writeString(this.imei);
        out.writeString(this.osId);
        out.writeString(this.osVersion);
        out.writeString(this.phoneBrand);
        out.writeString(this.phoneModel);
        out.writeString(this.channelName);
        // A nullable Integer is written as a presence flag followed by its value, since a bare int
        // cannot carry null. For example, renderRequire 2 writes 1 then 2, while null writes only
        // 0.
        Integer renderRequire = this.renderRequire;
        if (renderRequire == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(renderRequire.intValue());
        }
        Integer startId = this.startId;
        if (startId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(startId.intValue());
        }
        Integer isClientVer = this.isClientVer;
        if (isClientVer == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(isClientVer.intValue());
        }
        // uuId is written last, after the three Integers, matching its last place among the
        // constructor parameters.
        out.writeString(this.uuId);
    }

    public BaseRequest() {
        // 65535 has all 16 low bits set, one per parameter, so every field takes its default and
        // the null arguments are ignored.
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 65535, null);
    }

    public BaseRequest(String lang, String pkgName, String requestId, String appVersion, String versionName, String versionCode, String imei, String osId, String osVersion, String phoneBrand, String phoneModel, String channelName, Integer renderRequire, Integer startId, Integer isClientVer, String uuId) {
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        this.lang = lang;
        this.pkgName = pkgName;
        this.requestId = requestId;
        this.appVersion = appVersion;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.imei = imei;
        this.osId = osId;
        this.osVersion = osVersion;
        this.phoneBrand = phoneBrand;
        this.phoneModel = phoneModel;
        this.channelName = channelName;
        this.renderRequire = renderRequire;
        this.startId = startId;
        this.isClientVer = isClientVer;
        this.uuId = uuId;
    }

    // Each set bit of mask replaces the matching argument with its default value
    public BaseRequest(String lang, String pkgName, String requestId, String appVersion, String versionName, String versionCode, String imei, String osId, String osVersion, String phoneBrand, String phoneModel, String channelName, Integer renderRequire, Integer startId, Integer isClientVer, String uuId, int mask, DefaultConstructorMarker marker) {
        // Defaults: lang, package name, version name and version code come from DeviceUtil and
        // PackageUtils; renderRequire is 2; startId and isClientVer are 0; appVersion and uuId
        // stay null; the other device strings are empty. requestId is System.nanoTime() followed
        // by a random number from 0 to 9999 as text. For example, 123456789 and 42 give
        // 12345678942, so the id has no fixed length.
        this((mask & 1) != 0 ? DeviceUtil.getLanguage() : lang, (mask & 2) != 0 ? PackageUtils.INSTANCE.getPackageName() : pkgName, (mask & 4) != 0 ? "" + System.nanoTime() + Random.Default.nextInt(10000) : requestId, (mask & 8) != 0 ? null : appVersion, (mask & 16) != 0 ? PackageUtils.INSTANCE.getVersionName() : versionName, (mask & 32) != 0 ? String.valueOf(PackageUtils.INSTANCE.getVersionCode()) : versionCode, (mask & 64) != 0 ? "" : imei, (mask & 128) != 0 ? "" : osId, (mask & 256) != 0 ? "" : osVersion, (mask & 512) != 0 ? "" : phoneBrand, (mask & 1024) != 0 ? "" : phoneModel, (mask & 2048) != 0 ? "" : channelName, (mask & 4096) != 0 ? Integer.valueOf(2) : renderRequire, (mask & 8192) != 0 ? Integer.valueOf(0) : startId, (mask & 16384) != 0 ? Integer.valueOf(0) : isClientVer, (mask & 32768) != 0 ? null : uuId);
    }

    private static final class Creator implements Parcelable.Creator<BaseRequest> {
        @Override
        public BaseRequest createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are evaluated left to right, so each read consumes the Parcel in the order
            // writeToParcel wrote it. For each Integer, the flag readInt runs before the value
            // readInt, and a 0 flag skips the value read. A null requestId in the Parcel makes the
            // constructor throw.
            return new BaseRequest(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString());
        }

        @Override
        public BaseRequest[] newArray(int size) {
            return new BaseRequest[size];
        }
    }
}
