/*
 * Gives DiffUtil its rule for comparing MaterialEntity rows. Both the identity check and the
 * content check compare only the icon URL through Intrinsics.areEqual, so two null URLs also count
 * as equal.
 */
package com.obsavel.inshow.home.ui.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.obsavel.framework.common.data.entity.MaterialEntity;

import kotlin.jvm.internal.Intrinsics;

public final class DiffCallback extends DiffUtil.ItemCallback<MaterialEntity> {
    @Override
    public boolean areItemsTheSame(MaterialEntity oldItem, MaterialEntity newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem.getIconUrl(), newItem.getIconUrl());
    }

    @Override
    public boolean areContentsTheSame(MaterialEntity oldItem, MaterialEntity newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // This is the same test as areItemsTheSame, so an entity that keeps its URL is not rebound
        // when its other fields change.
        return Intrinsics.areEqual(oldItem.getIconUrl(), newItem.getIconUrl());
    }
}
