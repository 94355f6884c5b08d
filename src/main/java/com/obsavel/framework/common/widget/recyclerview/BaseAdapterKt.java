/*
 * Looks up the data binding attached to a view holder's item view, runs a caller-supplied block on
 * it, and then flushes the binding at once. The two overloads differ only in the holder type they
 * accept.
 */
package com.obsavel.framework.common.widget.recyclerview;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.framework.common.ext.ToastExtKt;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BaseAdapterKt {
    public static final <VDB extends ViewDataBinding> void executeBinding(BaseDataBindingHolder<VDB> baseDataBindingHolder, Function1<? super VDB, Unit> block) {
        Object it;
        // Any throw from the lookup becomes a Result failure, which shows a debug-only toast and
        // skips the block.
        try {
            it = DataBindingUtil.getBinding(baseDataBindingHolder.itemView);
        } catch (Throwable th) {
            it = ResultKt.createFailure(th);
        }
        if (it instanceof Result.Failure) {
            ToastExtKt.toastDebugOnly(baseDataBindingHolder, "没有找到对应的ViewDataBinding!!!");
            return;
        }
        VDB vdb = (VDB) it;
        // A null binding, as for an item view not inflated through data binding, skips the block
        // without any message.
        if (vdb != null) {
            block.invoke(vdb);
            // Applies the values set in the block now rather than on the next frame, so the row is
            // current when it is drawn.
            vdb.executePendingBindings();
        }
    }

    public static final <VDB extends ViewDataBinding> void executeBinding(BaseViewHolder baseViewHolder, Function1<? super VDB, Unit> block) {
        Object it;
        try {
            it = DataBindingUtil.getBinding(baseViewHolder.itemView);
        } catch (Throwable th) {
            it = ResultKt.createFailure(th);
        }
        if (it instanceof Result.Failure) {
            ToastExtKt.toastDebugOnly(baseViewHolder, "没有找到对应的ViewDataBinding!!!");
            return;
        }
        VDB vdb = (VDB) it;
        if (vdb != null) {
            block.invoke(vdb);
            vdb.executePendingBindings();
        }
    }
}
