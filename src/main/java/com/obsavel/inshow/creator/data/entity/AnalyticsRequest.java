/*
 * Models one analytics event as a request body: an operation type, the event data as a string and
 * an optional pip id. Each field is written under the key in its SerializedName annotation. The
 * setters can change any field after construction.
 */
package com.obsavel.inshow.creator.data.entity;

import com.google.gson.annotations.SerializedName;
import com.obsavel.framework.common.data.source.remote.BaseRequest;

public final class AnalyticsRequest extends BaseRequest {

  @SerializedName("opertionType")
  private String opertionType;
  @SerializedName("eventData")
  private String eventData;
  @SerializedName("pipId")
  private Integer pipId;

  public AnalyticsRequest(String opertionType, String eventData, Integer pipId) {
    this.opertionType = opertionType;
    this.eventData = eventData;
    this.pipId = pipId;
  }

  public AnalyticsRequest() {
    this(null, null, null);
  }

  public final String getEventData() {
    return this.eventData;
  }

  public final String getOpertionType() {
    return this.opertionType;
  }

  public final Integer getPipId() {
    return this.pipId;
  }

  public final void setEventData(String eventData) {
    this.eventData = eventData;
  }

  public final void setOpertionType(String opertionType) {
    this.opertionType = opertionType;
  }

  public final void setPipId(Integer pipId) {
    this.pipId = pipId;
  }

}
