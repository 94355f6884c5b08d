/*
 * Private function object that hands each string to RouteNavigator.formatArgument unchanged.
 */
package com.sysalor.quickart.ui.route

private object BuildChatRouteNameMapper : (String) -> CharSequence {
    override fun invoke(it: String): CharSequence = RouteNavigator.formatArgument(it)
}
