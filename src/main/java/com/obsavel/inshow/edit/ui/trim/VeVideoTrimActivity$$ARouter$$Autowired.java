/*
 * Fills the trim activity's routed fields from its launch intent when ARouter injects it. The
 * template path is read from the extras bundle, and the start time and duration are read as float
 * extras. A missing extra leaves the field's current value in place.
 */
package com.obsavel.inshow.edit.ui.trim;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class VeVideoTrimActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VeVideoTrimActivity substitute = (VeVideoTrimActivity)target;
    substitute.templatePath = substitute.getIntent().getExtras() == null ? substitute.templatePath : substitute.getIntent().getExtras().getString("template_current_path", substitute.templatePath);
    substitute.clipStartTime = substitute.getIntent().getFloatExtra("clip_start_time", substitute.clipStartTime);
    substitute.duration = substitute.getIntent().getFloatExtra("duration", substitute.duration);
  }
}
