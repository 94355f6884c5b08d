/*
 * Fills BrowserActivity.extras from the launching intent when ARouter injects the activity.
 */
package com.obsavel.inshow.home.ui.browser;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BrowserActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BrowserActivity substitute = (BrowserActivity)target;
    // The current field value is kept when the intent has no extras bundle or when the bundle
    // holds no "extras" string.
    substitute.extras = substitute.getIntent().getExtras() == null ? substitute.extras : substitute.getIntent().getExtras().getString("extras", substitute.extras);
  }
}
