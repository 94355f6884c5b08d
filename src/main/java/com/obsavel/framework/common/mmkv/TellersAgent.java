/*
 * Answers and records unlock states for single functions and pro materials by delegating to
 * AdPref. It holds no state of its own.
 */
package com.obsavel.framework.common.mmkv;

import kotlin.jvm.internal.Intrinsics;

public final class TellersAgent {
  public static final TellersAgent INSTANCE = new TellersAgent();
  private TellersAgent() {
  }

  public final boolean isUnlockFunc(String privilegeId) {
    Intrinsics.checkNotNullParameter(privilegeId, "privilegeId");
    // areEqual against Boolean.TRUE gives false for both a stored false and a null, so only an
    // explicit true unlocks.
    return Intrinsics.areEqual(AdPref.INSTANCE.getAdUnlockProPrivilege(privilegeId), Boolean.TRUE);
  }

  public final boolean isUnlockProMaterial(int materialId) {
    // The same strict test keyed by material id; anything but a stored true means locked.
    return Intrinsics.areEqual(AdPref.INSTANCE.getMaterialRewardAdUnlockProPrivilege(materialId), Boolean.TRUE);
  }

  public final void setProMaterialUnlockStatus(int materialId) {
    AdPref.INSTANCE.setMaterialRewardAdUnlockProPrivilege(materialId, false);
  }

  /**
   * Writes the given flag for this privilege id; a null id throws before AdPref is called.
   */
  public final void setSingleFuncUnlockStatus(String privilegeId, boolean unlocked) {
    Intrinsics.checkNotNullParameter(privilegeId, "privilegeId");
    AdPref.INSTANCE.setAdUnlockProPrivilege(privilegeId, unlocked);
  }
}
