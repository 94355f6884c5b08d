/*
 * EventBus event that carries a PermissionListener for type 0 prompts.
 */
package com.obsavel.framework.common.utils.storage;

public class StoragePermissionBeanForHome {
    public PermissionListener permissionListener;
}
