/*
 * Binds saved studio works into cells. Each cell gets its data binding, a Glide-loaded image of
 * the work's file, a click handler and a selection check box. The check box is visible only while
 * manageMode is true. StudioActivity flips that flag and calls notifyDataSetChanged so every cell
 * rebinds with the new visibility.
 */
package com.obsavel.inshow.edit.ui.adapter;

import app.studio.StudioCheckListener;
import app.studio.StudioItemBindingAction;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.framework.common.data.entity.StudioEntity;
import com.obsavel.framework.common.glide.GlideApp;
import com.obsavel.framework.common.widget.dialog.rateus.DialogClickListener;
import com.obsavel.framework.common.widget.recyclerview.BaseAdapterKt;

import java.util.ArrayList;
import java.util.List;

public final class StudioAdapter extends BaseQuickAdapter<StudioEntity, BaseDataBindingHolder> {

    public boolean manageMode = false;
    public List<StudioEntity> studios = new ArrayList<StudioEntity>();
    public static final int MODE_NORMAL;

    static {
        MODE_NORMAL = 0;
    }

    public StudioAdapter() {
        // Starts with no data, and the list is supplied later.
        super(R.layout.edit_item_studio, null);
    }

    @Override
    public void convert(BaseDataBindingHolder holder, StudioEntity item) {
        BaseAdapterKt.executeBinding(holder, new StudioItemBindingAction(item));
        GlideApp.with(getContext()).load(item.getFilePath()).into((ImageView) holder.getView(R.id.ivStudio));
        holder.itemView.setOnClickListener(new DialogClickListener(this, holder, item));
        ((AppCompatCheckBox) holder.getView(R.id.ivStuidoSelect)).setOnCheckedChangeListener(new StudioCheckListener(item, this));
        holder.setVisible(R.id.ivStuidoSelect, manageMode);
        ((AppCompatCheckBox) holder.getView(R.id.ivStuidoSelect)).setChecked(Boolean.TRUE.equals(item.isSelect()));
    }

}
