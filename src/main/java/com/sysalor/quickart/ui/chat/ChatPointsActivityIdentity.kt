/*
 * Returns the given activity unchanged as a function value, so a null activity stays null.
 */
package com.sysalor.quickart.ui.chat

import androidx.fragment.app.FragmentActivity

internal object ChatPointsActivityIdentity : (FragmentActivity?) -> FragmentActivity? {
    override fun invoke(activity: FragmentActivity?): FragmentActivity? = activity
}
