package com.sysalor.quickart.ui.create

import android.content.DialogInterface
import com.sysalor.quickart.utils.AppUtils

/**
 * The confirm button of a task's first-use dialog: counts the use of its kind (1: the studio's
 * turn live), so the dialog shows only the first time, and starts the task.
 */
class StartTaskClickListener(
    private val kind: Int,
    private val owner: Any,
    private val start: () -> Unit
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (kind == 1) AppUtils.putInt(AppUtils.getInt(0, "useTurnLiveCount") + 1, "useTurnLiveCount")
        start()
    }
}
