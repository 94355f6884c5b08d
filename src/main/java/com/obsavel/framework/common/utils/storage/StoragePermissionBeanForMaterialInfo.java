package com.obsavel.framework.common.utils.storage;

/**
 * Event posted on the bus when the permission is asked from the template detail, carrying the
 * listener.
 */
public class StoragePermissionBeanForMaterialInfo {
    public PermissionListener permissionListener;
}
