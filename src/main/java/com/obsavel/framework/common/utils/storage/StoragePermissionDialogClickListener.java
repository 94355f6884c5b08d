/*
 * Routes a dialog button click by a fixed type code. Codes 0 to 3 go to the four
 * StoragePermissionUtils handlers for the rationale and settings dialogs. Any other value,
 * including the 4 set by the Context constructor, goes to TestDialogUtils. The damping field holds
 * either the listener or the Context, so the type must match the constructor used; a listener
 * paired with type 4 or above would fail the cast to Context.
 */
package com.obsavel.framework.common.utils.storage;

import android.content.Context;
import android.content.DialogInterface;

import com.obsavel.framework.common.test.TestDialogUtils;

public final class StoragePermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object damping;

    public StoragePermissionDialogClickListener(Context context) {
        this.type = 4;
        this.damping = context;
    }

    public StoragePermissionDialogClickListener(PermissionListener listener, int type) {
        this.type = type;
        this.damping = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int clickType = this.type;
        if (clickType != 0) {
            if (clickType != 1) {
                if (clickType != 2) {
                    if (clickType != 3) {
                        TestDialogUtils.onTestDialogClick((Context) this.damping, dialog, which);
                        return;
                    } else {
                        StoragePermissionUtils.onStoragePermissionSettingRefuse((PermissionListener) this.damping, dialog, which);
                        return;
                    }
                }
                StoragePermissionUtils.onStoragePermissionSettingAllow((PermissionListener) this.damping, dialog, which);
                return;
            }
            StoragePermissionUtils.onStoragePermissionDialogRefuse((PermissionListener) this.damping, dialog, which);
            return;
        }
        StoragePermissionUtils.onStoragePermissionDialogAllow((PermissionListener) this.damping, dialog, which);
    }
}
