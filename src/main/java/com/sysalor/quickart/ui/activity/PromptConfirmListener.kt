package com.sysalor.quickart.ui.activity

import android.content.DialogInterface
import android.widget.EditText

/** The confirm button of a prompt dialog: hands on the typed prompt, trimmed, of the screen (kind) that asked. */
class PromptConfirmListener(
    private val owner: Any,
    private val kind: Int,
    private val input: EditText,
    private val onPrompt: (String) -> Unit
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        onPrompt(input.text?.toString().orEmpty().trim())
    }
}
