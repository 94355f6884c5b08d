package com.obsavel.framework.common.widget.dialog

import com.afollestad.materialdialogs.DialogBehavior

/**
 * The dialog behaviour of the loading and feedback dialogs: TranDialogBehavior with its default
 * width and the theme's background colour.
 */
object LoadingDialogBehavior : DialogBehavior by TranDialogBehavior()
