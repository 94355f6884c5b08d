/*
 * A Parcelable pair of ints, id and materialId, that CollectionDao_Impl reads from and writes to
 * the collection table. writeToParcel writes id and then materialId, and CREATOR reads them back
 * in the same order, so the two methods must change together. The no-argument constructor goes
 * through the mask constructor, which settles defaults before delegating to the two-int
 * constructor.
 */
package com.obsavel.framework.common.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CollectionEntity implements Parcelable {
    public static final Parcelable.Creator<CollectionEntity> CREATOR = new Parcelable.Creator<CollectionEntity>() {
        @Override
        public CollectionEntity createFromParcel(Parcel parcel) {
            // Reading order must match writeToParcel: the first int is id and the second is
            // materialId.
            return new CollectionEntity(parcel.readInt(), parcel.readInt());
        }

        @Override
        public CollectionEntity[] newArray(int size) {
            return new CollectionEntity[size];
        }
    };
    private int id;
    private int materialId;

    public CollectionEntity() {
        // Mask 3 is binary 11, so both bits are set and both fields become 0; the DAO insert then
        // sends the id 0 as NULL through nullif.
        this(0, 0, 3, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final int getId() {
        return this.id;
    }

    public final int getMaterialId() {
        return this.materialId;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeInt(this.materialId);
    }

    public CollectionEntity(int id, int materialId) {
        this.id = id;
        this.materialId = materialId;
    }

    // Each set bit of mask replaces the matching argument with its default of 0.
    public CollectionEntity(int id, int materialId, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 keeps the given id and forces materialId to 0, while mask 0 keeps both
        // arguments.
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? 0 : materialId);
    }
}
