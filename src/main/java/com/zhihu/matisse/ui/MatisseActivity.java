package com.zhihu.matisse.ui;

import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.framework.common.data.entity.ChangeFaceScoreEntity;
import com.obsavel.framework.common.eventbusbean.EditCloseBean;
import com.obsavel.framework.common.eventbusbean.FaceConfirmBean;
import com.obsavel.framework.common.router.ARouterExtKt;
import com.obsavel.lib_ad.R;
import com.obsavel.lib_nettemplate.templatenet.TemplateService;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.ui.adapter.SelectPicAdapter;

import java.util.ArrayList;
import java.util.List;

import app.album.MediaItem;
import app.album.media.OnPhotoCapture;
import app.album.media.PhotoCaptureClickListener;
import app.matisse.ChangeFaceRouteAction;
import app.matisse.DurationLoader;
import app.matisse.MaterialItemClickListener;
import app.matisse.MatisseActivityBridge;
import app.matisse.MatisseCallbackBridge;
import app.matisse.NullResultFunction;
import app.matisse.ReorderItemTouchCallback;
import app.matisse.SendTemplateBundleTask;
import app.media.PostcardConfigurer;
import app.media.SingleMediaScanner2;
import app.media.UriPathResolver;
import app.motion.DeferredAction;
import app.toast.ToastHelper;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import selection.MediaConfig;

/**
 * The media picker of the template screens: a grid of the device's images and videos (the types in
 * the shared MediaConfig), from which the user picks as many items as the template has clip slots.
 * The slot strip below the grid shows each slot with its duration: a pick fills the chosen empty
 * slot, a slot's delete button empties it, and slots are dragged to reorder. With capture on, the
 * grid starts with a capture cell that opens the face camera. Done hands the chosen files on: a face-change face goes through face detection to the
 * face preview, an AI template to its export screen, any other template to the editor.
 */
public class MatisseActivity extends AppCompatActivity implements OnPhotoCapture {
    /** The shared picker settings, filled by MatisseLauncher before this screen starts. */
    public MediaConfig config;
    /** "changeFace", "cutout" or "cartoon" for an AI template; null for an ordinary one. */
    public String editType;
    public final List<MediaItem> mediaItems = new ArrayList<>();
    /** The picked items by slot; null stands for an emptied slot. */
    public final List<MediaItem> selected = new ArrayList<>();
    public MediaAdapter adapter;
    public Button doneButton;
    /** The slot strip. */
    public SelectPicAdapter slotAdapter;
    /** The template's slot durations in seconds, read from its config.json. */
    public final List<Double> slotDurations = new ArrayList<>();
    /** The slot strip's click listener, also the result callback of the photo capture. */
    public final MaterialItemClickListener itemClickListener = new MaterialItemClickListener(this, 0);

    /** What hears the end of a media scan started by the picker. */
    public interface ScanCallback extends SingleMediaScanner2.ScanListener {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        config = MediaConfig.MediaConfigDefaults.INSTANCE;
        if (config.theme != 0) {
            setTheme(config.theme);
        }
        super.onCreate(savedInstanceState);
        int materialType = config.getMaterialType();
        editType = materialType == 45 ? "changeFace" : materialType == 32 ? "cutout" : materialType == 34 ? "cartoon" : null;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int spans = config.gridSpan > 0 ? config.gridSpan : 3;
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, spans));
        adapter = new MediaAdapter(this, getResources().getDisplayMetrics().widthPixels / spans);
        grid.setAdapter(adapter);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        RecyclerView strip = new RecyclerView(this);
        strip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        slotAdapter = new SelectPicAdapter(requiredCount());
        slotAdapter.layer = new MatisseActivityBridge(this);
        slotAdapter.keyPosition = new MatisseCallbackBridge(this);
        slotAdapter.setOnItemClickListener(itemClickListener);
        slotAdapter.refreshItems(selected);
        strip.setAdapter(slotAdapter);
        new ItemTouchHelper(new ReorderItemTouchCallback(this)).attachToRecyclerView(strip);
        root.addView(strip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        doneButton = new Button(this);
        doneButton.setText(android.R.string.ok);
        doneButton.setEnabled(false);
        doneButton.setOnClickListener(v -> onDone());
        root.addView(doneButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        EventBus.getDefault().register(this);

        // The media store is read off the main thread; the grid is filled on it.
        new Thread(() -> {
            List<MediaItem> items = queryMedia();
            runOnUiThread(new DeferredAction(this, items));
        }).start();
        if (config.templatePath != null) {
            new Thread(new DurationLoader(this, 0)).start();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** A finished making path closes its screens (EditCloseBean), this picker among them. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditCloseBean event) {
        finish();
    }

    /** A confirmed face is saved for its template, whose page lists it: the picker is done. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FaceConfirmBean event) {
        finish();
    }

    /** The capture cell: the capture goes on through the result callback. */
    @Override
    public void onPhotoCapture() {
        itemClickListener.onResult(null);
    }

    /** How many items must be picked: one face, or one per clip slot of the template. */
    public int requiredCount() {
        if (config.isFaceAdd) {
            return 1;
        }
        return Math.max(1, config.maxSelectable);
    }

    /** Replaces the grid's content. */
    public void showMedia(List<MediaItem> items) {
        mediaItems.clear();
        mediaItems.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /** Images and videos of the configured MIME types, newest first. */
    public List<MediaItem> queryMedia() {
        List<MediaItem> items = new ArrayList<>();
        List<String> mimeTypes = new ArrayList<>();
        if (config.mediaTypes != null) {
            for (MimeType type : config.mediaTypes) {
                mimeTypes.add(type.getMimeTypeName());
            }
        }
        if (mimeTypes.isEmpty()) {
            return items;
        }
        StringBuilder selection = new StringBuilder(MediaStore.MediaColumns.MIME_TYPE + " IN (");
        for (int i = 0; i < mimeTypes.size(); i++) {
            selection.append(i == 0 ? "?" : ",?");
        }
        selection.append(")");
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE};
        try (Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), projection,
                selection.toString(), mimeTypes.toArray(new String[0]), MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String mime = cursor.getString(1);
                Uri base = MimeType.isVideo(mime) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                items.add(new MediaItem(id, mime, ContentUris.withAppendedId(base, id)));
            }
        } catch (RuntimeException e) {
            // Without read access the grid stays empty.
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Picks or unpicks an item; at the limit a single-slot picker swaps, a larger one ignores the tap.
     * A pick fills the strip's chosen slot when it is empty, else the first empty one.
     */
    public void toggle(MediaItem item) {
        if (selected.contains(item)) {
            slotAdapter.selectedPosition = selected.indexOf(item);
            unpick(item);
        } else if (pickedCount() < requiredCount()) {
            int slot = slotAdapter.selectedPosition;
            if (slot >= selected.size() || selected.get(slot) != null) {
                slot = selected.indexOf(null);
            }
            if (slot >= 0) {
                selected.set(slot, item);
            } else {
                selected.add(item);
            }
            int empty = selected.indexOf(null);
            slotAdapter.selectedPosition = empty >= 0 ? empty : selected.size();
        } else if (requiredCount() == 1) {
            selected.clear();
            selected.add(item);
        }
        adapter.notifyDataSetChanged();
        slotAdapter.refreshItems(selected);
        updateDoneButton();
    }

    /** Empties the slot of a picked item. */
    public void unpick(MediaItem item) {
        int slot = selected.indexOf(item);
        if (slot >= 0) {
            selected.set(slot, null);
        }
    }

    /** How many slots hold an item. */
    public int pickedCount() {
        return pickedItems().size();
    }

    /** The picked items in slot order. */
    public List<MediaItem> pickedItems() {
        List<MediaItem> items = new ArrayList<>();
        for (MediaItem item : selected) {
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    /** Done is enabled once every slot is filled. */
    public void updateDoneButton() {
        doneButton.setEnabled(pickedCount() == requiredCount());
    }

    /** The file paths of the picked items, in slot order. */
    public ArrayList<String> selectedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (MediaItem item : pickedItems()) {
            paths.add(UriPathResolver.getPath(this, item.uri));
        }
        return paths;
    }

    public void onDone() {
        if (pickedCount() != requiredCount()) {
            return;
        }
        if (config.isFaceAdd || "changeFace".equals(editType)) {
            detectFace(pickedItems().get(0));
        } else if (getCallingActivity() != null) {
            // Started for a result (the editor's replace): the picked files go back to the caller.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("extra_result_selection_path", selectedPaths()));
            finish();
        } else if (editType != null) {
            new Thread(new SendTemplateBundleTask(this)).start();
        } else {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("template_replace_material_path", selectedPaths());
            bundle.putString("template_path", config.templatePath);
            ARouterExtKt.routeTo(this, "/melvalio/edit", new PostcardConfigurer(this, bundle), NullResultFunction.INSTANCE);
        }
    }

    /** Checks the picked face on the server; a usable face opens the face preview. */
    public void detectFace(MediaItem face) {
        doneButton.setEnabled(false);
        new Thread(() -> {
            String path = UriPathResolver.getPath(this, face.uri);
            ChangeFaceScoreEntity result = null;
            try {
                result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> TemplateService.INSTANCE.changeFaceDetect("80", path, continuation));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            final ChangeFaceScoreEntity faceResult = result;
            runOnUiThread(() -> {
                updateDoneButton();
                if (faceResult != null && faceResult.isFaceDetectSucceed()) {
                    ARouterExtKt.routeTo(this, "/camera/face_preview", new ChangeFaceRouteAction(this, face, faceResult), NullResultFunction.INSTANCE);
                } else {
                    ToastHelper.showToast(R.string.no_face_detected);
                }
            });
        }).start();
    }

    /** The grid: one square thumbnail per item, with its slot number when picked; with capture on, a capture cell first. */
    public static final class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final MatisseActivity activity;
        public final int cellSize;

        public MediaAdapter(MatisseActivity activity, int cellSize) {
            this.activity = activity;
            this.cellSize = cellSize;
        }

        /** 1 when the grid starts with the capture cell. */
        public int captureCells() {
            return activity.config.captureStrategy != null ? 1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            return position < captureCells() ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1) {
                View capture = LayoutInflater.from(parent.getContext()).inflate(R.layout.matisse_photo_capture_item, parent, false);
                capture.setLayoutParams(new RecyclerView.LayoutParams(cellSize, cellSize));
                capture.setOnClickListener(PhotoCaptureClickListener.INSTANCE);
                return new RecyclerView.ViewHolder(capture) {
                };
            }
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(cellSize, cellSize));
            ImageView thumbnail = new ImageView(parent.getContext());
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(thumbnail, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView number = new TextView(parent.getContext());
            number.setTextColor(Color.WHITE);
            number.setBackgroundColor(0x99000000);
            number.setGravity(Gravity.CENTER);
            cell.addView(number, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new Holder(cell, thumbnail, number);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            if (!(viewHolder instanceof Holder)) {
                return;
            }
            Holder holder = (Holder) viewHolder;
            MediaItem item = activity.mediaItems.get(position - captureCells());
            int size = (int) (cellSize * (activity.config.thumbnailScale > 0 ? activity.config.thumbnailScale : 1f));
            if (activity.config.imageEngine != null) {
                activity.config.imageEngine.loadWithPlaceholder(activity, size, null, holder.thumbnail, item.uri);
            }
            int order = activity.selected.indexOf(item);
            holder.number.setText(order < 0 ? "" : String.valueOf(order + 1));
            holder.number.setVisibility(order < 0 ? android.view.View.GONE : android.view.View.VISIBLE);
            holder.itemView.setOnClickListener(v -> activity.toggle(item));
        }

        @Override
        public int getItemCount() {
            return captureCells() + activity.mediaItems.size();
        }

        public static final class Holder extends RecyclerView.ViewHolder {
            public final ImageView thumbnail;
            public final TextView number;

            public Holder(FrameLayout itemView, ImageView thumbnail, TextView number) {
                super(itemView);
                this.thumbnail = thumbnail;
                this.number = number;
            }
        }
    }
}
