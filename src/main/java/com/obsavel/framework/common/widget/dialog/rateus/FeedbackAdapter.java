/*
 * Shows integer feedback options as checkable rows and tracks which rows the user has checked.
 * Each bind passes the row's binding, item and layout position to FeedbackBindingAction. On click,
 * that action toggles this adapter's selection map and calls onUpdate with hasChecked().
 * getSelection and hasChecked read the same map, so they reflect every toggle made so far.
 */
package com.obsavel.framework.common.widget.dialog.rateus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.obsavel.framework.common.R;
import com.obsavel.framework.common.databinding.CommonItemRateUsFeedbackBinding;
import com.obsavel.framework.common.widget.recyclerview.BaseAdapterKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FeedbackAdapter extends BaseQuickAdapter<Integer, BaseDataBindingHolder<CommonItemRateUsFeedbackBinding>> {

    /**
     * Keyed by layout position, not by item value. A position is absent until its row is first
     * clicked, and absent counts as unchecked. Iteration order is the order in which positions
     * were first toggled.
     */
    final Map<Integer, Boolean> selection = new LinkedHashMap<>();

    /**
     * Called after every toggle with whether any row is now checked.
     */
    final Function1<Boolean, Unit> onUpdate;

    public FeedbackAdapter(Function1<? super Boolean, Unit> onUpdate) {
        super(R.layout.common_item_rate_us_feedback);
        this.onUpdate = (Function1<Boolean, Unit>) onUpdate;
    }

    @Override
    public void convert(BaseDataBindingHolder<CommonItemRateUsFeedbackBinding> holder, final Integer item) {
        // The position is captured at bind time and becomes this row's selection key.
        final int position = holder.getLayoutPosition();
        FeedbackBindingAction feedbackBindingAction = new FeedbackBindingAction(item, this, position);
        BaseAdapterKt.executeBinding(holder, feedbackBindingAction);
    }

    /**
     * Returns checked positions in first-toggle order. For example, toggles on 2, 0, 1 and then 0
     * again leave {2:true, 0:false, 1:true}, so the result is [2, 1].
     */
    public final List<Integer> getSelection() {
        Map<Integer, Boolean> all = selection;
        Map<Integer, Boolean> checked = new LinkedHashMap<>();
        for (Map.Entry<Integer, Boolean> entry : all.entrySet()) {
            if (entry.getValue().booleanValue()) {
                checked.put(entry.getKey(), entry.getValue());
            }
        }
        Collection<Map.Entry<Integer, Boolean>> checkedEntries = checked.entrySet();
        List<Integer> keys = new ArrayList<>(checked.size());
        for (Map.Entry<Integer, Boolean> entry : checkedEntries) {
            keys.add(entry.getKey().intValue());
        }
        return keys;
    }

    public final boolean hasChecked() {
        Collection<Boolean> values = selection.values();
        if (!(values instanceof Collection) || !values.isEmpty()) {
            for (Boolean value : values) {
                if (value.booleanValue()) {
                    return true;
                }
            }
        }
        return false;
    }
}
