/*
 * Base Parcelable entity with no fields of its own. It writes one int marker and reads it back, so
 * any subclass that adds fields must keep that marker order.
 */
package com.obsavel.framework.core.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 基础entity类
 */
public class BaseEntity implements Parcelable {

    @Override
    public int describeContents() {
        // No special objects such as file descriptors are flattened, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(1);
    }

    public static final Creator<BaseEntity> CREATOR = new Creator<BaseEntity>() {
        @Override
        public BaseEntity createFromParcel(Parcel in) {
            // Consumes the marker that writeToParcel wrote, so that later reads stay aligned; its
            // value is not checked.
            in.readInt();
            return new BaseEntity();
        }

        @Override
        public BaseEntity[] newArray(int size) {
            return new BaseEntity[size];
        }
    };
}
