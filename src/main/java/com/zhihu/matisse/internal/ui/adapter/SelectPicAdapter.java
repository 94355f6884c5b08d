/*
 * Shows a fixed row of maxCount clip slots, each of which may be empty. refreshItems pads or
 * overwrites the backing list with nullable items. convert then draws each slot from its item, the
 * shared selectedPosition and the durations list, which is indexed by the same position. Empty
 * slots hide the picture, the delete button and the duration, and only the selected empty slot
 * shows the add-clip control.
 */
package com.zhihu.matisse.internal.ui.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.framework.common.glide.GlideApp;
import com.obsavel.framework.common.widget.dialog.retention.RetentionClickListener;

import java.util.ArrayList;
import java.util.List;

import entity.MediaItem;
import app.album.media.EffectLayer;
import app.album.media.KeyPosition;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

@SuppressLint("NotifyDataSetChanged")
public final class SelectPicAdapter extends BaseQuickAdapter<MediaItem, BaseViewHolder> {

	public final int maxCount;

	public static final int DEFAULT_VALUE = 0;

	/**
	 * Indexed by slot position. A missing index leaves that slot's duration label invisible.
	 */
	public List<Double> durations = new ArrayList<>();

	/**
	 * Starts at 0, so the first slot counts as selected until changed.
	 */
	public int selectedPosition = DEFAULT_VALUE;

	public EffectLayer layer;
	public KeyPosition keyPosition;

	public SelectPicAdapter(int maxCount) {
		super(R.layout.matisse_select_pic_item, null);
		this.maxCount = maxCount;
	}

	@Override
	public int getDefItemViewType(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	/**
	 * Reports maxCount no matter how many items are held, so refreshItems must keep the list at
	 * least that long.
	 */
	@Override
	public int getDefItemCount() {
		return maxCount;
	}

	@Override
	public void convert(BaseViewHolder holder, MediaItem mediaItem) {
		int pos = holder.getLayoutPosition();
		boolean isSelected = pos == selectedPosition;

		// the "add clip" slot shows only on the selected empty position
		holder.setGone(R.id.addClip, !(mediaItem == null && isSelected));
		holder.setGone(R.id.ivDelete, mediaItem == null);
		holder.setGone(R.id.ivShowPic, mediaItem == null);
		holder.setGone(R.id.clipDuration, mediaItem == null);
		// The video badge shows only when the mime type starts with "video" and the case matches.
		holder.setGone(R.id.ivVideoTips, !(mediaItem != null && mediaItem.mimeType != null &&
				StringsKt.startsWith(mediaItem.mimeType, "video", false)));
		BaseViewHolder baseViewHolder = null;
		// Formatting uses one decimal place plus "s": 1.5 becomes "1.5s" and 2.04 becomes "2.0s".
		Double d = CollectionsKt.getOrNull(durations, pos);
		if (d != null) {
			baseViewHolder = holder.setText(R.id.clipDuration,
					Intrinsics.stringPlus(String.format("%.1f", d), "s"));
		}
		// setText returns the holder, so a null here means no duration exists for this position.
		if (baseViewHolder == null) {
			holder.setVisible(R.id.clipDuration, false);
		}
		ImageView picImageView = holder.getView(R.id.ivShowPic);
		holder.getView(R.id.ivDelete).setOnClickListener(new RetentionClickListener(this, pos));

		// An empty slot loads a null uri into the view.
		GlideApp.with(picImageView.getContext())
				.load(mediaItem != null ? mediaItem.uri : null)
				.into(picImageView);
	}

	/**
	 * If the list is empty on entry, it grows to exactly maxCount. Later calls overwrite indices 0
	 * to maxCount−1. For example, with maxCount 3 and input [a, b], the result is [a, b, null].
	 * Input entries beyond maxCount are ignored.
	 */
	public final void refreshItems(List<MediaItem> data) {
		for (int i = 0; i < maxCount; i++) {
			if (getData().size() < maxCount) {
				getData().add(CollectionsKt.getOrNull(data, i));
			} else {
				getData().set(i, CollectionsKt.getOrNull(data, i));
			}
		}
		notifyDataSetChanged();
	}

}
