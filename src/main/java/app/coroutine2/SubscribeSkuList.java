package app.coroutine2;

import app.remote2.SubscribeConfigResponse;

import com.google.gson.Gson;
import com.obsavel.framework.common.mmkv.SkuIdsPref;

import java.util.ArrayList;
import java.util.List;

import q2.a_2;

import ta.d_2;

import util.collections.f_2;

import zd.j_2;

public final class SubscribeSkuList {

  public static final SingletonAccess accessor = new SingletonAccess(null);
  public static SubscribeSkuList instance;

  public final List<String> skuIds = new ArrayList();

  public static final class SingletonAccess {
    public SingletonAccess(f_2 constructorMarker) {}

    /**
     * Lazily creates the shared instance on first call; synchronized so concurrent first calls
     * build only one list.
     */
    public final synchronized SubscribeSkuList getInstance() {
      SubscribeSkuList subscribeSkuList;
      if (SubscribeSkuList.instance == null) {
        SubscribeSkuList.instance = new SubscribeSkuList();
      }
      subscribeSkuList = SubscribeSkuList.instance;
      a_2.c(subscribeSkuList);
      return subscribeSkuList;
    }
  }

  /**
   * The two built-in ids always come first; ids from the stored config are appended after them.
   */
  public SubscribeSkuList() {
    this.skuIds.addAll(d_2.i(new String[]{"inshow.month.5.99", "inshow.year.49.99_3"}));
    loadSkuIds();
  }

  /**
   * Appends ids from the stored subscribe country config. Gson returns null for a null or empty
   * string, which leaves only the current ids. Malformed JSON makes Gson throw out of this method
   * and the constructor. Each id is skipped when it is null, when j_2.r accepts it, or when it is
   * already listed. So the list holds no duplicates, and a repeated call adds only new ids.
   */
  public final void loadSkuIds() {
    String subscribeCountryConfig = SkuIdsPref.getSubscribeCountryConfig();
    SubscribeConfigResponse subscribeConfigResponse = new Gson().fromJson(subscribeCountryConfig, SubscribeConfigResponse.class);
    if (subscribeConfigResponse != null) {
      String newuserPromotionYear = subscribeConfigResponse.getNewuserPromotionYear();
      // Fields are checked in a fixed order, which is the order new ids take in the list.
      if (newuserPromotionYear != null && !j_2.r(newuserPromotionYear) && !this.skuIds.contains(newuserPromotionYear)) {
        this.skuIds.add(newuserPromotionYear);
      }
      String newuserPromotionForever = subscribeConfigResponse.getNewuserPromotionForever();
      if (newuserPromotionForever != null && !j_2.r(newuserPromotionForever) && !this.skuIds.contains(newuserPromotionForever)) {
        this.skuIds.add(newuserPromotionForever);
      }
      String newuserPromotionMonth = subscribeConfigResponse.getNewuserPromotionMonth();
      if (newuserPromotionMonth != null && !j_2.r(newuserPromotionMonth) && !this.skuIds.contains(newuserPromotionMonth)) {
        this.skuIds.add(newuserPromotionMonth);
      }
      String newuserPromotionWeek = subscribeConfigResponse.getNewuserPromotionWeek();
      if (newuserPromotionWeek != null && !j_2.r(newuserPromotionWeek) && !this.skuIds.contains(newuserPromotionWeek)) {
        this.skuIds.add(newuserPromotionWeek);
      }
      String ordinaryYear = subscribeConfigResponse.getOrdinaryYear();
      if (ordinaryYear != null && !j_2.r(ordinaryYear) && !this.skuIds.contains(ordinaryYear)) {
        this.skuIds.add(ordinaryYear);
      }
      String ordinaryWeek = subscribeConfigResponse.getOrdinaryWeek();
      if (ordinaryWeek != null && !j_2.r(ordinaryWeek) && !this.skuIds.contains(ordinaryWeek)) {
        this.skuIds.add(ordinaryWeek);
      }
      String ordinaryMonth = subscribeConfigResponse.getOrdinaryMonth();
      if (ordinaryMonth != null && !j_2.r(ordinaryMonth) && !this.skuIds.contains(ordinaryMonth)) {
        this.skuIds.add(ordinaryMonth);
      }
      String ordinaryForever = subscribeConfigResponse.getOrdinaryForever();
      if (ordinaryForever != null && !j_2.r(ordinaryForever) && !this.skuIds.contains(ordinaryForever)) {
        this.skuIds.add(ordinaryForever);
      }
      String trialCancelOne = subscribeConfigResponse.getTrialCancelOne();
      if (trialCancelOne != null && !j_2.r(trialCancelOne) && !this.skuIds.contains(trialCancelOne)) {
        this.skuIds.add(trialCancelOne);
      }
      String trialCancelTwo = subscribeConfigResponse.getTrialCancelTwo();
      if (trialCancelTwo != null && !j_2.r(trialCancelTwo) && !this.skuIds.contains(trialCancelTwo)) {
        this.skuIds.add(trialCancelTwo);
      }
      String subscribeCancelOne = subscribeConfigResponse.getSubscribeCancelOne();
      if (subscribeCancelOne != null && !j_2.r(subscribeCancelOne) && !this.skuIds.contains(subscribeCancelOne)) {
        this.skuIds.add(subscribeCancelOne);
      }
      String subscribeCancelTwo = subscribeConfigResponse.getSubscribeCancelTwo();
      if (subscribeCancelTwo != null && !j_2.r(subscribeCancelTwo) && !this.skuIds.contains(subscribeCancelTwo)) {
        this.skuIds.add(subscribeCancelTwo);
      }
      String historySubscribeCancelOne = subscribeConfigResponse.getHistorySubscribeCancelOne();
      if (historySubscribeCancelOne != null && !j_2.r(historySubscribeCancelOne) && !this.skuIds.contains(historySubscribeCancelOne)) {
        this.skuIds.add(historySubscribeCancelOne);
      }
      String historySubscribeCancelTwo = subscribeConfigResponse.getHistorySubscribeCancelTwo();
      // Same rule as the blocks above, inverted; the early return is harmless because this is the
      // last field.
      if (historySubscribeCancelTwo == null || j_2.r(historySubscribeCancelTwo) || this.skuIds.contains(historySubscribeCancelTwo)) {
        return;
      }
      this.skuIds.add(historySubscribeCancelTwo);
    }
  }
}
