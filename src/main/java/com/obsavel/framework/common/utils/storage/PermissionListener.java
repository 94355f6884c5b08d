/*
 * Callback pair reporting the outcome of a storage permission prompt.
 */
package com.obsavel.framework.common.utils.storage;

public interface PermissionListener {
    void allow();

    void refuse();
}
