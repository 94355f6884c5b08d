/*
 * Fills the activity's routed fields from its launch Intent when ARouter injects it. items and
 * media_type_set come from serializable extras. template_type comes from the extras bundle and
 * keeps the field's current value when there are no extras or no such key.
 */
package com.obsavel.inshow.edit.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.obsavel.framework.common.data.SerializableSet;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class MelvaLioActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MelvaLioActivity substitute = (MelvaLioActivity)target;
    // getSerializableExtra returns null for a missing key, so without this extra the field's
    // empty-list starting value is replaced by null.
    substitute.items = (ArrayList)substitute.getIntent().getSerializableExtra("items");
    substitute.templateType = substitute.getIntent().getExtras() == null ? substitute.templateType : substitute.getIntent().getExtras().getString("template_type", substitute.templateType);
    substitute.mediaTypeSet = (SerializableSet)substitute.getIntent().getSerializableExtra("media_type_set");
  }
}
