/*
 * Binds one feedback row. It writes the item into the binding, installs a click listener that
 * flips this row's entry in the adapter's selection map, and sets the checkbox from that map.
 * FeedbackAdapter.convert creates it and runs it through BaseAdapterKt.executeBinding, which
 * executes pending bindings afterwards.
 */
package com.obsavel.framework.common.widget.dialog.rateus;

import android.widget.CheckBox;

import com.obsavel.framework.common.databinding.CommonItemRateUsFeedbackBinding;
import com.obsavel.framework.common.widget.recyclerview.OnUserActionListener;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class FeedbackBindingAction extends Lambda implements Function1 {
    final FeedbackAdapter adapter;
    final int item;
    final int position;

    FeedbackBindingAction(int item, FeedbackAdapter adapter, int position) {
        super(1);
        this.item = item;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public Object invoke(Object obj) {
        // This is the generic Function1 entry point, so it casts the binding passed by
        // executeBinding and hands it to the typed overload below.
        invoke((CommonItemRateUsFeedbackBinding) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(final CommonItemRateUsFeedbackBinding binding) {
        binding.setFeedback(Integer.valueOf(this.item));
        binding.setListener(new OnUserActionListener() {
            @Override
            public void onItemClick(Object obj) {
                onItemClick(((Number) obj).intValue());
            }

            // Toggles the checked state of this row and reports whether any row is checked.
            public void onItemClick(int i) {
                Map map = adapter.selection;
                Integer value = position;
                // A missing entry counts as false, so the first click on a row stores true.
                Object it = adapter.selection.get(position);
                if (it == null) {
                    it = (Boolean) false;
                }
                map.put(value, Boolean.valueOf(!((Boolean) it).booleanValue()));
                CheckBox checkBox = binding.feedbackRadio;
                // Reads the stored value back so the checkbox matches the map after the flip.
                Object it2 = adapter.selection.get(position);
                if (it2 == null) {
                    it2 = (Boolean) false;
                }
                checkBox.setChecked(((Boolean) it2).booleanValue());
                adapter.onUpdate.invoke(Boolean.valueOf(adapter.hasChecked()));
            }
        });
        // Recycled views keep the previous row's checkbox state, so it is reset from the map on
        // every bind. A position that has never been clicked shows unchecked.
        CheckBox checkBox = binding.feedbackRadio;
        Object it = this.adapter.selection.get(Integer.valueOf(this.position));
        if (it == null) {
            it = (Boolean) false;
        }
        checkBox.setChecked(((Boolean) it).booleanValue());
    }
}
