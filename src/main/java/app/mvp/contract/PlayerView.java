package app.mvp.contract;

import android.content.DialogInterface;

import app.mvp.frame.FrameLoader;

/**
 * View contract the presenter drives. It covers closing, empty and loading indicators, text
 * messages, orientation, showing a page from a URL with a frame config, refreshing, seeking, and a
 * two-button alert dialog.
 */
public interface PlayerView<T extends PlayerPresenter> {



  void setPresenter(T presenter);


  void close();

  void dismiss();

  void showEmpty();

  void hideEmpty();

  /**
   * 文本提示
   */
  void showMessage(String text);

  void showLoading();

  void hideLoading();

  void setOrientation(int orientation);

  void showPage(String url, FrameLoader.FrameConfig frameConfig);

  String getWebsiteUrl();

  void refresh();

  void seekTo(long v);

  boolean isActive();


  /**
   * 弹框
   */
  void showAlertDialog(String title,String message,String text1,String text2, DialogInterface.OnClickListener clickListener);
}
