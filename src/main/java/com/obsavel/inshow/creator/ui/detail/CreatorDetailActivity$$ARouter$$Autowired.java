/*
 * Fills the creatorEntity field of CreatorDetailActivity from the Parcelable intent extra
 * "key_creator", the name given in that field's @Autowired annotation.
 */
package com.obsavel.inshow.creator.ui.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obsavel.framework.common.data.entity.CreatorEntity;

public class CreatorDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    this.serializationService = (SerializationService)ARouter.getInstance().navigation(SerializationService.class);
    CreatorDetailActivity t = (CreatorDetailActivity)target;
    // Leaves the field null when the extra is missing; the cast above fails for any target of
    // another type.
    t.creatorEntity = (CreatorEntity)t.getIntent().getParcelableExtra("key_creator");
  }
}
