/*
 * Extends the base response with a list of PipTypeEntity values that Gson maps from the JSON key
 * pipTypelist.
 */
package com.obsavel.framework.common.data.source.remote;

import com.google.gson.annotations.SerializedName;
import com.obsavel.framework.common.data.entity.PipTypeEntity;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PipTypeResponse extends BaseResponse {

    @SerializedName("pipTypelist")
    private List<PipTypeEntity> pipTypelist;

    public final List<PipTypeEntity> getPipTypelist() {
        return pipTypelist;
    }

    public final void setPipTypelist(List<PipTypeEntity> list) {
        pipTypelist = list;
    }

    /**
     * Mask 1 defaults the list to null. Every constructor implicitly runs BaseResponse(), so
     * retCode starts at 0 and retMsg and nextStartId start empty.
     */
    public PipTypeResponse() {
        this(null, 1, null);
    }

    public PipTypeResponse(List<PipTypeEntity> pipTypelist) {
        this.pipTypelist = pipTypelist;
    }

    // Bit 1 of mask replaces the list with its default value
    public PipTypeResponse(List pipTypelist, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : pipTypelist);
    }
}
