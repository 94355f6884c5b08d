package com.zhihu.matisse.internal.ui.widget;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cf.b_2;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.framework.common.widget.BaseDialog;
import com.zhihu.matisse.ui.MatisseActivity;

import fb.Album;

import app.album.media.e_2;
import app.album.media.f_2;
import app.album.media.i_2;

import kb.c_2;

import razerdp.basepopup.BasePopupWindow;

public final class AlbumsDialog extends BaseDialog {

	public RecyclerView recyclerView;
	public c_2 owner;

	public e_2 adapter;

	public AlbumsDialog(Context context) {
		super(context);

	}

	@Override
	public int layoutId() {
		return R.layout.matisse_dialog_media_type;
	}


	@Override
	public void initView() {
		setPopupGravityMode(BasePopupWindow.f_2.RELATIVE_TO_ANCHOR);
		setBackgroundColor(Color.TRANSPARENT);
		setPopupGravity(Gravity.BOTTOM);
		recyclerView = findViewById(R.id.recyclerview);
		if (recyclerView != null) {
			recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		}
		adapter = new e_2(getContext());
		if (recyclerView != null) {
			recyclerView.setAdapter(adapter);
		}
		e_2 e2 = adapter;
		if (e2 != null) {
			i_2 itemcilck = new i_2() {
				@Override
				public void a(RecyclerView.g_2<f_2> recyclerHolder, View view,
						int position) {
					AlbumsDialog.this.dismiss();
					if (owner != null) {
						MatisseActivity activity = (MatisseActivity) owner;
						activity.f.d = position;
						e_2 albumsAdapter = activity.x.adapter;
						Cursor cursor;
						if (albumsAdapter == null) {
							cursor = null;
						} else {
							Cursor albumCursor = albumsAdapter.c;
							if (albumCursor != null) {
								albumCursor.moveToPosition(position);
							}
							cursor = albumsAdapter.c;
						}
						if (cursor != null) {
							Album album = Album.d(cursor);
							if (album.c() && fb.e_2.b_2.a.h) {
								album.a();
							}
							activity.C(album, position);
						}
					}
					e_2 adapter = AlbumsDialog.this.adapter;
					if (adapter != null) {
						final int lastPosition = adapter.e;
						adapter.e = position;
						adapter.notifyItemChanged(position);
						adapter.notifyItemChanged(lastPosition);
					}
				}
			};
			e2.d = itemcilck;
		}
		setOnDismissListener(new BasePopupWindow.j_2() {
			@Override
			public void onDismiss() {
				if (owner != null) {
					((MatisseActivity) owner).B.toggle();
					((MatisseActivity) owner).q.setBackgroundResource(com.obsavel.lib_ad.R.drawable.common_bg_clip_choose_toolbar);
				}
			}
		});
	}

	@Override
	public Animation onCreateShowAnimation() {
		b_2 animationBuilder = new b_2();
		animationBuilder.d(cf.e_2.u);
		Animation animation = animationBuilder.i();
		animation.setDuration(100);
		return animation;
	}

	@Override
	public Animation onCreateDismissAnimation() {
		b_2 animationBuilder = new b_2();
		animationBuilder.d(cf.e_2.v);
		Animation animation = animationBuilder.h();
		animation.setDuration(100);
		return animation;
	}
}
