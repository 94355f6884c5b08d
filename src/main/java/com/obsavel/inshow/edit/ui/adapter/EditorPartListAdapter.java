/*
 * Shows one thumbnail per clip of a timeline project, labelled with that clip's played length in
 * seconds, and marks one selected row. setProject loads the project's clip list into the adapter
 * and keeps the controller so convert can look up durations. setSelectedPosition redraws every row
 * so the old and new selection swap their mask and duration label.
 */
package com.obsavel.inshow.edit.ui.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import app.editor.media.MediaClip;
import app.editor.media.TimelineController;

public final class EditorPartListAdapter extends BaseQuickAdapter {
    /**
     * -1 means no row is selected, so every row shows its duration and hides the mask.
     */
    public int selectedPosition = -1;

    public TimelineController project;

    public EditorPartListAdapter() {
        super(R.layout.edit_item_editor_part, new ArrayList<MediaClip>());
    }

    @Override
    public void convert(BaseViewHolder holder, Object obj) {
        MediaClip mediaClip = (MediaClip) obj;
        if (mediaClip != null) {
            String imgPath = mediaClip.path;
            ImageView ivPartImg = (ImageView) holder.getView(R.id.ivPartImg);
            Glide.with(ivPartImg).load(imgPath).into(ivPartImg);
            int adapterPosition = holder.getAdapterPosition();
            TimelineController timeline = this.project;
            ArrayList<MediaClip> clips;
            MediaClip clip;
            int partDuration;
            // The duration comes from the project's clip at the holder's adapter position, not
            // from the bound item. A null controller, clip list or clip gives 0.
            if (timeline != null && (clips = timeline.project.clips) != null && (clip = clips.get(adapterPosition)) != null) {
                // trimmed range if one is set (type 1 always uses the full duration), divided by the clip's speed factor
                long duration;
                if (clip.mediaType != 1) {
                    long startTime = clip.startTime;
                    // A clip whose start and end are both zero counts as untrimmed and uses its
                    // full duration. For example, startTime 1000 and endTime 4000 give 3000 ms.
                    if (startTime != 0L || clip.endTime != 0L) {
                        duration = clip.endTime - startTime;
                    } else {
                        duration = clip.duration;
                    }
                } else {
                    duration = clip.duration;
                }
                // Dividing by the speed gives the played length: 3000 ms at speed 2.0 becomes
                // 1500, and the int cast drops any fraction.
                partDuration = (int) (duration / clip.videoPlaySpeed);
            } else {
                partDuration = 0;
            }
            // Milliseconds become seconds with one decimal in US locale, so 1500 shows as "1.5s".
            holder.setText(R.id.tvPartDuration, String.format(Locale.US, "%.1fs", (Arrays.copyOf(new Object[]{(double) ((float) partDuration / 1000)}, 1))));
            // The selected row shows the mask and hides the duration label, and every other row
            // does the reverse.
            holder.setGone(R.id.flEditorMask, this.selectedPosition != holder.getAdapterPosition());
            holder.setGone(R.id.tvPartDuration, this.selectedPosition == holder.getAdapterPosition());
        }
    }

    @Override
    public void bindViewClickListener(BaseViewHolder baseViewHolder, int viewType) {
        // Both ids are registered before the base class binds its listeners, so taps on the
        // container or the mask reach the child click listener.
        addChildClickViewIds(R.id.partContainer, R.id.flEditorMask);
        super.bindViewClickListener(baseViewHolder, viewType);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setSelectedPosition(int position) {
        // Choosing the row that is already selected returns early and skips a full redraw.
        if (selectedPosition == position) {
            return;
        }
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public final void setProject(TimelineController project) {
        this.project = project;
        // A null project clears the list and leaves convert without a controller.
        setList(project == null ? null : project.project.clips);
        notifyDataSetChanged();
    }
}
