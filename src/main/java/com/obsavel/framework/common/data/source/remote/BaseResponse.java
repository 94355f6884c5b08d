/*
 * Holds a result code, a message, a fail status and a next start id that Gson maps from JSON, and
 * can travel between Android components as a Parcelable. The Integer fields carry a presence flag
 * in the Parcel, and createFromParcel reads fields in exactly the order writeToParcel writes them.
 */
package com.obsavel.framework.common.data.source.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class BaseResponse implements Parcelable {
    public static final Parcelable.Creator<BaseResponse> CREATOR = new Creator();
    @SerializedName("failStatus")
    private Integer failStatus;
    @SerializedName("nextStartId")
    private String nextStartId;
    @SerializedName("retCode")
    private Integer retCode;
    @SerializedName("retMsg")
    private String retMsg;

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getFailStatus() {
        return this.failStatus;
    }

    public String getNextStartId() {
        return this.nextStartId;
    }

    public Integer getRetCode() {
        return this.retCode;
    }

    public String getRetMsg() {
        return this.retMsg;
    }

    public void setFailStatus(Integer failStatus) {
        this.failStatus = failStatus;
    }

    public void setNextStartId(String nextStartId) {
        this.nextStartId = nextStartId;
    }

    public void setRetCode(Integer retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The order is retCode, retMsg, failStatus, nextStartId, matching the constructor; each
        // Integer is written as 0 for null, or as 1 followed by its value.
        Integer retCode = this.retCode;
        if (retCode == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(retCode.intValue());
        }
        out.writeString(this.retMsg);
        Integer failStatus = this.failStatus;
        if (failStatus == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(failStatus.intValue());
        }
        out.writeString(this.nextStartId);
    }

    public BaseResponse() {
        // 15 sets all four mask bits, so a new instance has retCode 0, an empty retMsg, a null
        // failStatus and an empty nextStartId. With retCode 0, isSuccessful reports false until a
        // 1 is set.
        this(null, null, null, null, 15, null);
    }

    public BaseResponse(Integer retCode, String retMsg, Integer failStatus, String nextStartId) {
        this.retCode = retCode;
        this.retMsg = retMsg;
        this.failStatus = failStatus;
        this.nextStartId = nextStartId;
    }

    // Each set bit of mask replaces the matching argument with its default value
    public BaseResponse(Integer retCode, String retMsg, Integer failStatus, String nextStartId, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? Integer.valueOf(0) : retCode, (mask & 2) != 0 ? "" : retMsg, (mask & 4) != 0 ? null : failStatus, (mask & 8) != 0 ? "" : nextStartId);
    }

    private static final class Creator implements Parcelable.Creator<BaseResponse> {
        @Override
        public BaseResponse createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Left-to-right argument evaluation makes each flag readInt run before its value
            // readInt; a 0 flag leaves that field null.
            return new BaseResponse(parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString());
        }

        @Override
        public BaseResponse[] newArray(int size) {
            return new BaseResponse[size];
        }
    }
}
