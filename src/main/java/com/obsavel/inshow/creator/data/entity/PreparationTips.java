/*
 * Lists three photo preparation tips, each pairing a title string, a tip string and an image as
 * resource ids. Declaration order is the order in which PreparationTipsAdapter shows them.
 */
package com.obsavel.inshow.creator.data.entity;

import com.obsavel.lib_ad.R;

public enum PreparationTips {
  TIPS_FACE_1(R.string.right_way_1, R.string.choose_face_selfie, R.drawable.ic_preparation_3),
  TIPS_FACE_2(R.string.right_way_2, R.string.half_body_selfie, R.drawable.ic_preparation_1),
  TIPS_FACE_3(R.string.right_way_3, R.string.donot_cover_face, R.drawable.ic_preparation_2);

  private final int img;
  private final int tips;
  private final int title;

  /**
   * Arguments come title, tips, img, which is not the order of the field declarations above.
   */
  PreparationTips(int title, int tips, int img) {
    this.title = title;
    this.tips = tips;
    this.img = img;
  }

  public final int getImg() {
    return this.img;
  }

  public final int getTips() {
    return this.tips;
  }

  public final int getTitle() {
    return this.title;
  }

}
