/*
 * Private (String) -> CharSequence object that only delegates to RouteNavigator.formatArgument.
 */
package com.sysalor.quickart.ui.route

private object ResolveTextToVideoTextNameMapper : (String) -> CharSequence {
    override fun invoke(it: String): CharSequence = RouteNavigator.formatArgument(it)
}
