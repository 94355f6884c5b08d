package com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow;

/**
 * The app's binding ids, as the data-binding compiler numbers them for the app module: _all is 0,
 * the others run 1 to 15 in name order (the same table as com.obsavel.inshow.DataBinderMapperImpl).
 */
public class BR {
  public static final int _all = 0;

  public static final int channel = 1;

  public static final int feedback = 2;

  public static final int isVip = 3;

  public static final int keyword = 4;

  public static final int listener = 5;

  public static final int material = 6;

  public static final int path = 7;

  public static final int placeholder = 8;

  public static final int point = 9;

  public static final int position = 10;

  public static final int studio = 11;

  public static final int tips = 12;

  public static final int trial = 13;

  public static final int viewModel = 14;

  public static final int visibility = 15;
}
