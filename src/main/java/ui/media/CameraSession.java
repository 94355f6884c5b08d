package ui.media;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.zhihu.matisse.ui.MatisseActivity;

import app.album.media.AlbumMediaAdapter;
import entity.Album;
import entity.MediaItem;
import selection.MediaConfig;

/**
 * A page of the picker: the grid of one album's items ("extra_album"), newest first, with the
 * capture cell first in the album of all items when capture is on. The host activity hears its
 * picks, item actions and detected faces.
 */
public class CameraSession extends BaseFragment {
    public AlbumMediaAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.matisse_fragment_media_selection;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Album album = requireArguments().getParcelable("extra_album");
        MediaConfig config = MediaConfig.MediaConfigDefaults.INSTANCE;
        RecyclerView grid = view.findViewById(R.id.recyclerview);
        grid.setLayoutManager(new GridLayoutManager(getContext(), config.gridSpan > 0 ? config.gridSpan : 3));
        MediaSelectionFragment parent = (MediaSelectionFragment) getParentFragment();
        adapter = new AlbumMediaAdapter(requireContext(), parent.selectionProvider.getSelection(), grid);
        Activity host = requireActivity();
        if (host instanceof AlbumMediaAdapter.OnSelectionChangedListener) {
            adapter.selectionChangedListener = (AlbumMediaAdapter.OnSelectionChangedListener) host;
        }
        if (host instanceof AlbumMediaAdapter.ItemActionHandler) {
            adapter.itemActionHandler = (AlbumMediaAdapter.ItemActionHandler) host;
        }
        if (host instanceof AlbumMediaAdapter.OnFaceChangeListener) {
            adapter.faceChangeListener = (AlbumMediaAdapter.OnFaceChangeListener) host;
        }
        grid.setAdapter(adapter);

        // The media store is read off the main thread; the grid is filled on it.
        ContentResolver resolver = host.getContentResolver();
        AlbumMediaAdapter pageAdapter = adapter;
        new Thread(() -> {
            MatrixCursor items = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE});
            if (album.isAll() && config.useFileProvider) {
                items.addRow(new Object[]{MediaItem.CAPTURE_ID, "Capture"});
            }
            try (Cursor cursor = MatisseActivity.queryMedia(resolver, new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE}, album.isAll() ? null : album.id)) {
                while (cursor != null && cursor.moveToNext()) {
                    items.addRow(new Object[]{cursor.getLong(0), cursor.getString(1)});
                }
            } catch (RuntimeException e) {
                // Without read access the album shows no items.
                e.printStackTrace();
            }
            host.runOnUiThread(() -> pageAdapter.swapCursor(items));
        }).start();
    }
}
