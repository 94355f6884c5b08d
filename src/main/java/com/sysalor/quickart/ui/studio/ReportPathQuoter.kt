/*
 * Wraps a path in double quotes without escaping any quotes inside.
 */
package com.sysalor.quickart.ui.studio

internal object ReportPathQuoter : (String) -> CharSequence {
    override fun invoke(path: String): CharSequence {
        return "\"$path\""
    }
}
