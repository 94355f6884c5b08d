/*
 * Matches styles whose id equals the target style's id, whatever their other fields.
 */
package com.sysalor.quickart.ui.create

private class SameStyleFilter(private val target: DynamicStyle) : (DynamicStyle) -> Boolean {
    override fun invoke(style: DynamicStyle): Boolean = style.id == target.id
}
