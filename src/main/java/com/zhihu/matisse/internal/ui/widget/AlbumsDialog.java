/*
 * Implements a popup below an anchor that lists albums through an AlbumsAdapter. Tapping an album
 * dismisses the popup, moves the album cursor to the tapped row, builds an Album from it and hands
 * it to the owning MatisseActivity to show. It then moves the adapter's selection highlight. On
 * dismissal the owner's arrow toggles and its album button background resets. Updates to the owner
 * happen only once a caller has set owner; otherwise they are skipped. Both show and hide use a
 * 100 ms slide at the top edge.
 */
package com.zhihu.matisse.internal.ui.widget;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.framework.common.widget.BaseDialog;
import com.zhihu.matisse.ui.MatisseActivity;

import entity.Album;

import app.album.media.AlbumsAdapter;
import app.album.media.AlbumViewHolder;
import app.album.media.OnAlbumClickListener;

import razerdp.basepopup.BasePopupWindow;
import selection.MediaConfig;

public final class AlbumsDialog extends BaseDialog {

	public RecyclerView recyclerView;
	/**
	 * Must be set by the caller. While it is null, album taps only dismiss the popup and update
	 * the highlight.
	 */
	public MatisseActivity owner;

	public AlbumsAdapter adapter;

	public AlbumsDialog(Context context) {
		super(context);

	}

	@Override
	public int layoutId() {
		return R.layout.matisse_dialog_media_type;
	}


	@Override
	public void initView() {
		// Anchored mode with bottom gravity places the popup just below its anchor view.
		setPopupGravityMode(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
		setBackgroundColor(Color.TRANSPARENT);
		setPopupGravity(Gravity.BOTTOM);
		recyclerView = findViewById(R.id.recyclerview);
		if (recyclerView != null) {
			recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		}
		// The adapter is created even when the layout has no recyclerview, so the click wiring
		// still runs.
		adapter = new AlbumsAdapter(getContext());
		if (recyclerView != null) {
			recyclerView.setAdapter(adapter);
		}
		AlbumsAdapter e2 = adapter;
		if (e2 != null) {
			OnAlbumClickListener itemcilck = new OnAlbumClickListener() {
				@Override
				public void onAlbumClick(RecyclerView.Adapter<AlbumViewHolder> recyclerHolder, View view,
						int position) {
					// Dismissing here triggers the dismiss listener set below, which updates the
					// owner's arrow and button.
					AlbumsDialog.this.dismiss();
					if (owner != null) {
						MatisseActivity activity = (MatisseActivity) owner;
						activity.albumPosition = position;
						// The cursor is read through the activity's albumsDialog field, not this
						// dialog. A null adapter or cursor there skips showing an album.
						AlbumsAdapter albumsAdapter = activity.albumsDialog.adapter;
						Cursor cursor;
						if (albumsAdapter == null) {
							cursor = null;
						} else {
							Cursor albumCursor = albumsAdapter.cursor;
							if (albumCursor != null) {
								// Moving the cursor first ensures that Album.fromCursor reads the
								// tapped row.
								albumCursor.moveToPosition(position);
							}
							cursor = albumsAdapter.cursor;
						}
						if (cursor != null) {
							Album album = Album.fromCursor(cursor);
							// Only the "all" album gets the extra capture count, and only when
							// useFileProvider is enabled.
							if (album.isAll() && MediaConfig.MediaConfigDefaults.INSTANCE.useFileProvider) {
								album.addCaptureCount();
							}
							activity.showAlbum(album, position);
						}
					}
					AlbumsAdapter adapter = AlbumsDialog.this.adapter;
					if (adapter != null) {
						// The old position is saved before it is overwritten so both rows are
						// redrawn. For example, going from 2 to 5 refreshes rows 5 and 2.
						final int lastPosition = adapter.selectedPosition;
						adapter.selectedPosition = position;
						adapter.notifyItemChanged(position);
						adapter.notifyItemChanged(lastPosition);
					}
				}
			};
			e2.clickListener = itemcilck;
		}
		setOnDismissListener(new BasePopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Skipped while owner is null, so dismissing before owner is set touches nothing
				// else.
				if (owner != null) {
					((MatisseActivity) owner).albumArrow.toggle();
					((MatisseActivity) owner).albumButton.setBackgroundResource(com.obsavel.lib_ad.R.drawable.common_bg_clip_choose_toolbar);
				}
			}
		});
	}

	@Override
	public Animation onCreateShowAnimation() {
		// Slides in from the top over 100 ms. The dismiss animation below reverses it.
		AnimationHelper.AnimationBuilder animationBuilder = new AnimationHelper.AnimationBuilder();
		animationBuilder.withTranslation(TranslationConfig.FROM_TOP);
		Animation animation = animationBuilder.toShow();
		animation.setDuration(100);
		return animation;
	}

	@Override
	public Animation onCreateDismissAnimation() {
		AnimationHelper.AnimationBuilder animationBuilder = new AnimationHelper.AnimationBuilder();
		animationBuilder.withTranslation(TranslationConfig.TO_TOP);
		Animation animation = animationBuilder.toDismiss();
		animation.setDuration(100);
		return animation;
	}
}
