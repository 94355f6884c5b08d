/*
 * Keeps one process-wide list of subscription product ids: two built-in ids, then ids read from a
 * stored subscribe country config. The nested SingletonAccess creates the instance on the first
 * getInstance() call. The constructor fills the list through loadSkuIds, so the stored config is
 * read at that moment. Later changes to the stored config reach the list only if loadSkuIds is
 * called again on the instance.
 */
package app.coroutine2;

import app.remote2.SubscribeConfigResponse;

import com.google.gson.Gson;
import com.obsavel.framework.common.mmkv.SkuIdsPref;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.text.StringsKt;

public final class SubscribeSkuList {

  /**
   * Entry point for the singleton; the constructor ignores its marker argument, and null is
   * passed.
   */
  public static final SingletonAccess accessor = new SingletonAccess(null);
  public static SubscribeSkuList instance;

  /**
   * Ordered and free of duplicates: the defaults come first, then config ids in the order
   * loadSkuIds checks them.
   */
  public final List<String> skuIds = new ArrayList();

  public static final class SingletonAccess {
    public SingletonAccess(DefaultConstructorMarker constructorMarker) {}

    /**
     * Synchronized, so concurrent first calls create only one instance through this method. The
     * checkNotNull after assignment only asserts what the branch above already ensures.
     */
    public final synchronized SubscribeSkuList getInstance() {
      SubscribeSkuList subscribeSkuList;
      if (SubscribeSkuList.instance == null) {
        SubscribeSkuList.instance = new SubscribeSkuList();
      }
      subscribeSkuList = SubscribeSkuList.instance;
      Intrinsics.checkNotNull(subscribeSkuList);
      return subscribeSkuList;
    }
  }

  public SubscribeSkuList() {
    // The defaults go in before loading, so the contains checks in loadSkuIds skip any config id
    // equal to either of them.
    this.skuIds.addAll(CollectionsKt.listOf(new String[]{"inshow.month.5.99", "inshow.year.49.99_3"}));
    loadSkuIds();
  }

  /**
   * Appends ids from the stored subscribe country config. Gson returns null for a null or empty
   * string, which leaves only the current ids. Malformed JSON makes Gson throw out of this method
   * and the constructor. Each id is skipped when it is null, when it is blank, or when it is
   * already listed. So the list holds no duplicates, and a repeated call adds only new ids.
   */
  public final void loadSkuIds() {
    String subscribeCountryConfig = SkuIdsPref.getSubscribeCountryConfig();
    // The getters below are checked in a fixed order, which sets the order of the appended ids.
    // New-user promotions come first (year, forever, month, week), then ordinary year, week, month
    // and forever, then the trial, subscribe and history cancel ids.
    SubscribeConfigResponse subscribeConfigResponse = new Gson().fromJson(subscribeCountryConfig, SubscribeConfigResponse.class);
    if (subscribeConfigResponse != null) {
      String newuserPromotionYear = subscribeConfigResponse.getNewuserPromotionYear();
      if (newuserPromotionYear != null && !StringsKt.isBlank(newuserPromotionYear) && !this.skuIds.contains(newuserPromotionYear)) {
        this.skuIds.add(newuserPromotionYear);
      }
      String newuserPromotionForever = subscribeConfigResponse.getNewuserPromotionForever();
      if (newuserPromotionForever != null && !StringsKt.isBlank(newuserPromotionForever) && !this.skuIds.contains(newuserPromotionForever)) {
        this.skuIds.add(newuserPromotionForever);
      }
      String newuserPromotionMonth = subscribeConfigResponse.getNewuserPromotionMonth();
      if (newuserPromotionMonth != null && !StringsKt.isBlank(newuserPromotionMonth) && !this.skuIds.contains(newuserPromotionMonth)) {
        this.skuIds.add(newuserPromotionMonth);
      }
      String newuserPromotionWeek = subscribeConfigResponse.getNewuserPromotionWeek();
      if (newuserPromotionWeek != null && !StringsKt.isBlank(newuserPromotionWeek) && !this.skuIds.contains(newuserPromotionWeek)) {
        this.skuIds.add(newuserPromotionWeek);
      }
      String ordinaryYear = subscribeConfigResponse.getOrdinaryYear();
      if (ordinaryYear != null && !StringsKt.isBlank(ordinaryYear) && !this.skuIds.contains(ordinaryYear)) {
        this.skuIds.add(ordinaryYear);
      }
      String ordinaryWeek = subscribeConfigResponse.getOrdinaryWeek();
      if (ordinaryWeek != null && !StringsKt.isBlank(ordinaryWeek) && !this.skuIds.contains(ordinaryWeek)) {
        this.skuIds.add(ordinaryWeek);
      }
      String ordinaryMonth = subscribeConfigResponse.getOrdinaryMonth();
      if (ordinaryMonth != null && !StringsKt.isBlank(ordinaryMonth) && !this.skuIds.contains(ordinaryMonth)) {
        this.skuIds.add(ordinaryMonth);
      }
      String ordinaryForever = subscribeConfigResponse.getOrdinaryForever();
      if (ordinaryForever != null && !StringsKt.isBlank(ordinaryForever) && !this.skuIds.contains(ordinaryForever)) {
        this.skuIds.add(ordinaryForever);
      }
      String trialCancelOne = subscribeConfigResponse.getTrialCancelOne();
      if (trialCancelOne != null && !StringsKt.isBlank(trialCancelOne) && !this.skuIds.contains(trialCancelOne)) {
        this.skuIds.add(trialCancelOne);
      }
      String trialCancelTwo = subscribeConfigResponse.getTrialCancelTwo();
      if (trialCancelTwo != null && !StringsKt.isBlank(trialCancelTwo) && !this.skuIds.contains(trialCancelTwo)) {
        this.skuIds.add(trialCancelTwo);
      }
      String subscribeCancelOne = subscribeConfigResponse.getSubscribeCancelOne();
      if (subscribeCancelOne != null && !StringsKt.isBlank(subscribeCancelOne) && !this.skuIds.contains(subscribeCancelOne)) {
        this.skuIds.add(subscribeCancelOne);
      }
      String subscribeCancelTwo = subscribeConfigResponse.getSubscribeCancelTwo();
      if (subscribeCancelTwo != null && !StringsKt.isBlank(subscribeCancelTwo) && !this.skuIds.contains(subscribeCancelTwo)) {
        this.skuIds.add(subscribeCancelTwo);
      }
      String historySubscribeCancelOne = subscribeConfigResponse.getHistorySubscribeCancelOne();
      if (historySubscribeCancelOne != null && !StringsKt.isBlank(historySubscribeCancelOne) && !this.skuIds.contains(historySubscribeCancelOne)) {
        this.skuIds.add(historySubscribeCancelOne);
      }
      String historySubscribeCancelTwo = subscribeConfigResponse.getHistorySubscribeCancelTwo();
      // Same rule as the checks above, written as an early return for the last id.
      if (historySubscribeCancelTwo == null || StringsKt.isBlank(historySubscribeCancelTwo) || this.skuIds.contains(historySubscribeCancelTwo)) {
        return;
      }
      this.skuIds.add(historySubscribeCancelTwo);
    }
  }
}
