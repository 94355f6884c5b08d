/*
 * Matches styles whose id starts with the prefix "reuse_".
 */
package com.sysalor.quickart.ui.create

private object ReuseStyleFilter : (DynamicStyle) -> Boolean {
    override fun invoke(style: DynamicStyle): Boolean = style.id.startsWith("reuse_")
}
