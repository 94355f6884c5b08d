package com.zhihu.matisse.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.framework.common.data.entity.ChangeFaceScoreEntity;
import com.obsavel.framework.common.eventbusbean.EditCloseBean;
import com.obsavel.framework.common.eventbusbean.FaceConfirmBean;
import com.obsavel.framework.common.router.ARouterExtKt;
import com.obsavel.lib_ad.R;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.ui.adapter.SelectPicAdapter;
import com.zhihu.matisse.internal.ui.widget.AlbumsDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.album.media.AlbumMediaAdapter;
import app.album.widget.AlbumSpinner;
import app.matisse.ChangeFaceRouteAction;
import app.matisse.DurationLoader;
import app.matisse.MaterialItemClickListener;
import app.matisse.MatisseActivityBridge;
import app.matisse.MatisseCallbackBridge;
import app.matisse.NullResultFunction;
import app.matisse.ReorderItemTouchCallback;
import app.matisse.SelectItemTask;
import app.matisse.SendTemplateBundleTask;
import app.media.PostcardConfigurer;
import app.media.SingleMediaScanner2;
import app.media.UriPathResolver;
import app.motion.DeferredAction;
import entity.Album;
import entity.MediaItem;
import model.SelectedItemCollection;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import selection.MediaConfig;
import ui.media.CameraSession;
import ui.media.MediaSelectionFragment;

/**
 * The media picker of the template screens: a grid of the device's images and videos (the types in
 * the shared MediaConfig) of one album, from which the user picks as many items as the template
 * has clip slots. The album switch above the grid lists the albums (the media store's folders,
 * after the album of all items) with their counts; the chosen one is shown, and the picker opens
 * on it again next time. The slot strip below the grid shows each slot with its duration: a pick
 * fills the chosen empty slot, a slot's delete button empties it, and slots are dragged to
 * reorder. With capture on, the album of all items starts with a capture cell that opens the face
 * camera. A face for a face-change template goes through face detection to the face preview as it
 * is tapped; Done hands the chosen files on: an AI template to its export screen, any other
 * template to the editor.
 */
public class MatisseActivity extends AppCompatActivity implements AlbumMediaAdapter.OnPhotoCapture,
        MediaSelectionFragment.SelectionProvider, AlbumMediaAdapter.OnSelectionChangedListener,
        AlbumMediaAdapter.ItemActionHandler, AlbumMediaAdapter.OnFaceChangeListener {
    /** The shared picker settings, filled by MatisseLauncher before this screen starts. */
    public MediaConfig config;
    /** "changeFace", "cutout" or "cartoon" for an AI template; null for an ordinary one. */
    public String editType;
    /** The picks by slot. */
    public SelectedItemCollection selection;
    /** The picked items by slot (the selection's list); null stands for an emptied slot. */
    public List<MediaItem> selected;
    public Button doneButton;
    /** The slot strip. */
    public SelectPicAdapter slotAdapter;
    /** The template's slot durations in seconds, read from its config.json. */
    public final List<Double> slotDurations = new ArrayList<>();
    /** The slot strip's click listener, also the result callback of the photo capture. */
    public final MaterialItemClickListener itemClickListener = new MaterialItemClickListener(this, 0);
    /** The row of the chosen album in the album list; kept for the next opening. */
    public int albumPosition;
    /** The album switch: the toolbar button, its open/closed mark, its title and its list. */
    public LinearLayout albumButton;
    public CheckBox albumArrow;
    public AlbumSpinner albumSpinner;
    public AlbumsDialog albumsDialog;
    /** The pages of the chosen album's grid. */
    public MediaSelectionFragment selectionFragment;
    public int pagesId;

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
        selection = new SelectedItemCollection(this, requiredCount());
        selected = selection.itemList;
        albumPosition = getSharedPreferences("matisse", MODE_PRIVATE).getInt("album_position", 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        albumButton = new LinearLayout(this);
        albumButton.setGravity(Gravity.CENTER);
        albumButton.setBackgroundResource(R.drawable.common_bg_clip_choose_toolbar);
        TextView albumTitle = new TextView(this);
        albumTitle.setTextColor(getResources().getColor(R.color.text_primary));
        albumTitle.setPadding(24, 24, 24, 24);
        albumButton.addView(albumTitle);
        albumArrow = new CheckBox(this);
        albumArrow.setButtonDrawable(R.drawable.sel_album_arrow);
        albumArrow.setClickable(false);
        albumButton.addView(albumArrow);
        albumButton.setOnClickListener(v -> {
            albumArrow.toggle();
            albumButton.setBackgroundResource(R.color.divider);
            albumsDialog.showPopupWindow(albumButton);
        });
        root.addView(albumButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        albumSpinner = new AlbumSpinner(this, albumTitle);
        albumsDialog = new AlbumsDialog(this);
        albumsDialog.owner = this;
        FrameLayout pages = new FrameLayout(this);
        pagesId = View.generateViewId();
        pages.setId(pagesId);
        root.addView(pages, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        RecyclerView strip = new RecyclerView(this);
        strip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        slotAdapter = new SelectPicAdapter(requiredCount());
        slotAdapter.layer = new MatisseActivityBridge(this);
        slotAdapter.keyPosition = new MatisseCallbackBridge(this);
        slotAdapter.setOnItemClickListener(itemClickListener);
        slotAdapter.refreshItems(selected);
        // Each change of the strip's chosen slot is where the grid's next pick goes.
        slotAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                targetSlot();
            }
        });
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

        // The albums are read off the main thread; the chosen one is shown on it.
        new Thread(() -> {
            Cursor albums = loadAlbums();
            runOnUiThread(() -> onAlbumsLoaded(albums));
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

    @Override
    public SelectedItemCollection getSelection() {
        return selection;
    }

    /** A face-change template's face (or a face added to one) is detected as it is tapped. */
    @Override
    public String getFaceMode() {
        return config.isFaceAdd ? "changeFace" : editType;
    }

    /** A detected face opens the face preview. */
    @Override
    public void onFaceDetected(MediaItem item, ChangeFaceScoreEntity score) {
        ARouterExtKt.routeTo(this, "/camera/face_preview", new ChangeFaceRouteAction(this, item, score), NullResultFunction.INSTANCE);
    }

    /**
     * A thumbnail's action while previews are on (every launch turns them off): the source holds no
     * preview host, so the item is picked for the chosen slot as its check would pick it.
     */
    @Override
    public void onItemAction(Album album, MediaItem item, int position) {
        if (selection.isAcceptable(item) == null) {
            selection.add(item, slotAdapter.selectedPosition);
            notifySelectionChanged(null);
            selectionFragment.notifyAdapters();
        }
    }

    /** A pick: the strip shows it and chooses the next empty slot. */
    @Override
    public void notifySelectionChanged(AlbumMediaAdapter.SelectionCallback callback) {
        int empty = selected.indexOf(null);
        slotAdapter.selectedPosition = empty >= 0 ? empty : selected.size();
        runOnUiThread(new DeferredAction(this, selected));
        updateDoneButton();
    }

    /** Points the grid's pages at the strip's chosen slot. */
    public void targetSlot() {
        if (selectionFragment == null) {
            return;
        }
        for (CameraSession page : selectionFragment.fragments) {
            if (page.adapter != null) {
                page.adapter.selectedIndex = slotAdapter.selectedPosition;
            }
        }
    }

    /** The albums are in: the switch lists them and the saved one (the first when it is gone) is shown. */
    public void onAlbumsLoaded(Cursor albums) {
        if (albumPosition >= albums.getCount()) {
            albumPosition = 0;
        }
        albumsDialog.adapter.cursor = albums;
        albumsDialog.adapter.selectedPosition = albumPosition;
        albumsDialog.adapter.notifyDataSetChanged();
        albumSpinner.cursor = albums;
        new SelectItemTask(this, albums).run();
    }

    /** Shows the album's grid; the album is the one the next opening starts on. */
    public void showAlbum(Album album, int position) {
        getSharedPreferences("matisse", MODE_PRIVATE).edit().putInt("album_position", albumPosition).apply();
        albumSpinner.selectAlbum(this, albumPosition);
        selectionFragment = new MediaSelectionFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra_album", album);
        args.putInt("extra_position", position);
        selectionFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(pagesId, selectionFragment).commitAllowingStateLoss();
    }

    /**
     * The albums: the album of all items first (its cover the newest item), then each folder of
     * the media store with items of the configured types, in the order of its newest item.
     */
    public Cursor loadAlbums() {
        MatrixCursor albums = new MatrixCursor(Album.COLUMNS);
        Map<String, Object[]> folders = new LinkedHashMap<>();
        String cover = null;
        long total = 0;
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = queryMedia(getContentResolver(), projection, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String uri = MediaItem.valueOf(cursor).uri.toString();
                cover = cover == null ? uri : cover;
                total++;
                String bucket = cursor.getString(2);
                if (bucket == null) {
                    continue;
                }
                Object[] folder = folders.get(bucket);
                if (folder == null) {
                    folder = new Object[]{bucket, cursor.getString(3), uri, 0L};
                    folders.put(bucket, folder);
                }
                folder[3] = (Long) folder[3] + 1;
            }
        } catch (RuntimeException e) {
            // Without read access there is only the empty album of all items.
            e.printStackTrace();
        }
        albums.addRow(new Object[]{Album.ALL_ID, null, cover, total});
        for (Object[] folder : folders.values()) {
            albums.addRow(folder);
        }
        return albums;
    }

    /** How many items must be picked: one face, or one per clip slot of the template. */
    public int requiredCount() {
        if (config.isFaceAdd) {
            return 1;
        }
        return Math.max(1, config.maxSelectable);
    }

    /** The media store's images and videos of the configured MIME types, of one folder (bucketId) or all (null), newest first; null without types. */
    public static Cursor queryMedia(ContentResolver resolver, String[] projection, String bucketId) {
        MediaConfig config = MediaConfig.MediaConfigDefaults.INSTANCE;
        List<String> args = new ArrayList<>();
        if (config.mediaTypes != null) {
            for (MimeType type : config.mediaTypes) {
                args.add(type.getMimeTypeName());
            }
        }
        if (args.isEmpty()) {
            return null;
        }
        StringBuilder selection = new StringBuilder(MediaStore.MediaColumns.MIME_TYPE + " IN (");
        for (int i = 0; i < args.size(); i++) {
            selection.append(i == 0 ? "?" : ",?");
        }
        selection.append(")");
        if (bucketId != null) {
            selection.append(" AND " + MediaStore.MediaColumns.BUCKET_ID + "=?");
            args.add(bucketId);
        }
        return resolver.query(MediaStore.Files.getContentUri("external"), projection,
                selection.toString(), args.toArray(new String[0]), MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
    }

    /** Empties a slot of the picks (the strip's slot at the same index), whatever else holds its item. */
    public void unpick(int slot) {
        selected.set(slot, null);
    }

    /** How many slots hold an item. */
    public int pickedCount() {
        return pickedItems().size();
    }

    /** The picked items in slot order. */
    public List<MediaItem> pickedItems() {
        return selection.getItems();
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
        if (getCallingActivity() != null) {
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
}
