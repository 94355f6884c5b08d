/*
 * Component contract that injects a PurchasesActivity's dependencies; ContextAvailableListener
 * casts the generated component to it.
 */
package app.coroutines;

import com.obsavel.inshow.settings.ui.purchases.PurchasesActivity;

public interface PurchasesInjector {
  void injectPurchases(PurchasesActivity purchasesActivity);
}
