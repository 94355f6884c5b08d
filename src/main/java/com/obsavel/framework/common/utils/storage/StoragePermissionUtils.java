/*
 * Asks for external storage permission through dialogs and reports the result to a
 * PermissionListener. checkStoragePermission calls allow() at once when both read and write access
 * are granted. Otherwise it shows an explanation dialog: its Allow button posts an EventBus event
 * holding the listener, and its Refuse button calls refuse(). The two AlertDialog builders attach
 * StoragePermissionDialogClickListener instances with type codes 0 to 3. These call back into the
 * on… methods, and each of those dismisses the dialog and then calls allow() or refuse().
 */
package com.obsavel.framework.common.utils.storage;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.obsavel.framework.common.R;

import java.util.Arrays;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;

import org.greenrobot.eventbus.EventBus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StoragePermissionUtils {

    /**
     * Shared instance needed only for checkCameraPermission, the one instance method; everything
     * else is static.
     */
    public static final StoragePermissionUtils INSTANCE = new StoragePermissionUtils();

    private StoragePermissionUtils() {
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE and shows no dialog; exactly one of the two callbacks
     * runs.
     */
    public final void checkCameraPermission(Context context, Function0<Unit> onAllow, Function0<Unit> onRefuse) {
        if (PermissionUtil.checkPermissionGrant(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            onAllow.invoke();
        } else {
            onRefuse.invoke();
        }
    }

    /**
     * Both permissions must be granted for the immediate allow(); if either is missing, the dialog
     * appears. From then on the listener is reached only through the dialog's buttons.
     */
    public static final void checkStoragePermission(Activity activity, PermissionListener permissionListener, int fromType) {
        if (PermissionUtil.checkPermissionGrant(activity, "android.permission.WRITE_EXTERNAL_STORAGE") && PermissionUtil.checkPermissionGrant(activity, "android.permission.READ_EXTERNAL_STORAGE")) {
            permissionListener.allow();
            return;
        }
        MaterialDialog dialog = new MaterialDialog(activity, ModalDialog.INSTANCE);
        dialog.title(R.string.storage_permission_title, null);
        String contentFormat = activity.getResources().getString(R.string.storage_permission_content);
        // The app name fills the message's format placeholder; the copied array is just a
        // one-element varargs array.
        String message = String.format(contentFormat, Arrays.copyOf(new Object[]{activity.getResources().getString(R.string.app_name)}, 1));
        dialog.message(null, message, null);

        // Hands the listener on through an event: 0 for the home screen, 1 for material info.
        final class AllowAction extends Lambda implements Function1 {
            public final int fromType;
            public final PermissionListener permissionListener;

            public AllowAction(int fromType, PermissionListener permissionListener) {
                // Arity 1 tells the Kotlin Lambda base that this stands for a one-argument
                // function.
                super(1);
                this.fromType = fromType;
                this.permissionListener = permissionListener;
            }

            @Override
            public Object invoke(Object dialog) {
                invoke((MaterialDialog) dialog);
                return Unit.INSTANCE;
            }

            public final void invoke(MaterialDialog dialog) {
                dialog.dismiss();
                int type = this.fromType;
                Object event;
                // A fromType other than 0 or 1 returns here after dismissing, so no event is
                // posted and the listener is never called.
                if (type != 0) {
                    if (type != 1) {
                        return;
                    }
                    StoragePermissionBeanForMaterialInfo info = new StoragePermissionBeanForMaterialInfo();
                    event = info;
                    info.permissionListener = this.permissionListener;
                } else {
                    StoragePermissionBeanForHome home = new StoragePermissionBeanForHome();
                    event = home;
                    home.permissionListener = this.permissionListener;
                }
                // The listener is not called here; it travels inside the event, and calling
                // allow() or refuse() is left to whichever subscriber on the default EventBus
                // receives it.
                EventBus.getDefault().post(event);
            }
        }
        dialog.positiveButton(R.string.allow, null, new AllowAction(fromType, permissionListener));

        final class RefuseAction extends Lambda implements Function1 {
            public final PermissionListener permissionListener;

            public RefuseAction(PermissionListener permissionListener) {
                super(1);
                this.permissionListener = permissionListener;
            }

            @Override
            public Object invoke(Object dialog) {
                invoke((MaterialDialog) dialog);
                return Unit.INSTANCE;
            }

            /**
             * Dismisses first, then reports the refusal directly, with no event.
             */
            public final void invoke(MaterialDialog dialog) {
                dialog.dismiss();
                this.permissionListener.refuse();
            }
        }
        dialog.negativeButton(R.string.refuse, null, new RefuseAction(permissionListener));
        dialog.show();
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).updateTextColor(activity.getResources().getColor(R.color.colorAccent));
    }

    public static void onStoragePermissionDialogAllow(PermissionListener permissionListener, DialogInterface dialogInterface, int which) {
        checkStoragePermissionDialogAllow(permissionListener, dialogInterface, which);
    }

    public static void onStoragePermissionDialogRefuse(PermissionListener permissionListener, DialogInterface dialogInterface, int which) {
        checkStoragePermissionDialogRefuse(permissionListener, dialogInterface, which);
    }

    public static void onStoragePermissionSettingAllow(PermissionListener permissionListener, DialogInterface dialogInterface, int which) {
        checkStoragePermissionSettingAllow(permissionListener, dialogInterface, which);
    }

    public static void onStoragePermissionSettingRefuse(PermissionListener permissionListener, DialogInterface dialogInterface, int which) {
        checkStoragePermissionSettingRefuse(permissionListener, dialogInterface, which);
    }

    /**
     * Shows a non-cancelable rationale dialog whose buttons use type codes 0 (allow) and 1
     * (refuse); since it cannot be dismissed any other way, the listener is called once a button
     * is pressed.
     */
    public static final void checkStoragePermissionDialog(Activity activity, PermissionListener permissionListener, boolean flag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String contentFormat = activity.getResources().getString(R.string.refuse_allow_storage_permission);
        String message = String.format(contentFormat, Arrays.copyOf(new Object[]{activity.getResources().getString(R.string.app_name)}, 1));
        builder.setTitle(R.string.storage_permission_denied_title).setMessage(message).setCancelable(false).setPositiveButton(R.string.storage_permission_denied_allow, new StoragePermissionDialogClickListener(permissionListener, 0)).setNegativeButton(R.string.refuse, new StoragePermissionDialogClickListener(permissionListener, 1)).show();
    }

    /**
     * Reached only through type code 0 of StoragePermissionDialogClickListener.
     */
    private static final void checkStoragePermissionDialogAllow(PermissionListener permissionListener, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        permissionListener.allow();
    }

    private static final void checkStoragePermissionDialogRefuse(PermissionListener permissionListener, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        permissionListener.refuse();
    }

    /**
     * Same shape as the rationale dialog but with fixed text and a settings button on type code 2.
     * Pressing that button only calls allow(), so any move to the system settings is up to the
     * listener.
     */
    public static final void checkStoragePermissionSettingDialog(Activity activity, PermissionListener permissionListener) {
        new AlertDialog.Builder(activity).setTitle(R.string.storage_permission_denied_title).setMessage(R.string.storage_permission_denied_content).setCancelable(false).setPositiveButton(R.string.setting, new StoragePermissionDialogClickListener(permissionListener, 2)).setNegativeButton(R.string.refuse, new StoragePermissionDialogClickListener(permissionListener, 3)).show();
    }

    private static final void checkStoragePermissionSettingAllow(PermissionListener permissionListener, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        permissionListener.allow();
    }

    private static final void checkStoragePermissionSettingRefuse(PermissionListener permissionListener, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        permissionListener.refuse();
    }
}
