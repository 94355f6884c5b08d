package com.obsavel.lib_ad.listener

/**
 * Answers of the rewarded-ad prompt dialog: the user asked for the ad, or closed the dialog.
 */
interface AdDiaLogListener {
    fun onShowAd()

    fun onDialogDismiss()
}
