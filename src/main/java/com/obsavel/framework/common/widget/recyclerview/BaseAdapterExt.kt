package com.obsavel.framework.common.widget.recyclerview

import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * The Kotlin form of BaseAdapterKt.executeBinding: runs [block] on the row's binding and flushes
 * its pending bindings.
 */
fun <VDB : ViewDataBinding> BaseDataBindingHolder<VDB>.executeBinding(block: VDB.() -> Unit) {
    BaseAdapterKt.executeBinding(this) { it.block() }
}
