package com.zhihu.matisse.internal.ui.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.framework.common.glide.GlideApp;
import com.obsavel.framework.common.widget.dialog.retention.RetentionClickListener;

import fb.d_2;

import java.util.ArrayList;
import java.util.List;

import app.album.media.g_2;
import app.album.media.h_2;

import kd.f_2;

import q2.Intrinsics;

import zd.j_2;

@SuppressLint("NotifyDataSetChanged")
public final class SelectPicAdapter extends BaseQuickAdapter<d_2, BaseViewHolder> {

	public final int maxCount;

	public static final int DEFAULT_VALUE = 0;

	public List<Double> durations = new ArrayList<>();

	public int selectedPosition = DEFAULT_VALUE;

	public g_2 layer;
	public h_2 keyPosition;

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

	@Override
	public int getDefItemCount() {
		return maxCount;
	}

	@Override
	public void convert(BaseViewHolder holder, d_2 mediaItem) {
		int pos = holder.getLayoutPosition();
		boolean isSelected = pos == selectedPosition;

		// the "add clip" slot shows only on the selected empty position
		holder.setGone(R.id.addClip, !(mediaItem == null && isSelected));
		holder.setGone(R.id.ivDelete, mediaItem == null);
		holder.setGone(R.id.ivShowPic, mediaItem == null);
		holder.setGone(R.id.clipDuration, mediaItem == null);
		holder.setGone(R.id.ivVideoTips, !(mediaItem != null && mediaItem.f != null &&
				j_2.u(mediaItem.f, "video", false, 2)));
		BaseViewHolder baseViewHolder = null;
		Double d = f_2.r(durations, pos);
		if (d != null) {
			baseViewHolder = holder.setText(R.id.clipDuration,
					Intrinsics.n(String.format("%.1f", d), "s"));
		}
		if (baseViewHolder == null) {
			holder.setVisible(R.id.clipDuration, false);
		}
		ImageView picImageView = holder.getView(R.id.ivShowPic);
		holder.getView(R.id.ivDelete).setOnClickListener(new RetentionClickListener(this, pos));

		GlideApp.with(picImageView.getContext())
				.load(mediaItem != null ? mediaItem.g : null)
				.into(picImageView);
	}

	public final void refreshItems(List<d_2> data) {
		for (int i = 0; i < maxCount; i++) {
			if (getData().size() < maxCount) {
				getData().add(f_2.r(data, i));
			} else {
				getData().set(i, f_2.r(data, i));
			}
		}
		notifyDataSetChanged();
	}

}
