/*
 * Carries the parameters of a material lookup as a request body: a material id, a material type
 * and two Integer options, each under its SerializedName key. It can be built in one call, or
 * built empty and then filled through the setters.
 */
package com.obsavel.inshow.creator.data.entity;

import com.google.gson.annotations.SerializedName;
import com.obsavel.framework.common.data.source.remote.BaseRequest;

public final class MaterialRequest extends BaseRequest {

  @SerializedName("isNeedCreater")
  private Integer isNeedCreater;
  @SerializedName("isNeedLike")
  private Integer isNeedLike;
  @SerializedName("materialId")
  private Integer materialId;
  @SerializedName("materialType")
  private String materialType;

  public MaterialRequest(Integer isNeedCreater, Integer isNeedLike, Integer materialId,
      String materialType) {
    this.isNeedCreater = isNeedCreater;
    this.isNeedLike = isNeedLike;
    this.materialId = materialId;
    this.materialType = materialType;
  }

  public MaterialRequest() {
    // All four fields start null.
    this(null, null, null, null);
  }

  public final Integer getMaterialId() {
    return this.materialId;
  }

  public final String getMaterialType() {
    return this.materialType;
  }

  public final Integer isNeedCreater() {
    return this.isNeedCreater;
  }

  public final Integer isNeedLike() {
    return this.isNeedLike;
  }

  public final void setMaterialId(Integer materialId) {
    this.materialId = materialId;
  }

  public final void setMaterialType(String materialType) {
    this.materialType = materialType;
  }

  public final void setNeedCreater(Integer isNeedCreater) {
    this.isNeedCreater = isNeedCreater;
  }

  public final void setNeedLike(Integer isNeedLike) {
    this.isNeedLike = isNeedLike;
  }

}
