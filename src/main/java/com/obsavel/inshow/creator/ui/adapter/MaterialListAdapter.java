/*
 * Binds MaterialEntity rows to the creator_item_material_list layout and hands each row's binding
 * to MaterialListBindingLambda. When a row is bound past the furthest position seen so far, it
 * also queues a background preload of that item's zip URL through VideoCacheManager, unless enough
 * of it is cached already.
 */
package com.obsavel.inshow.creator.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.framework.common.data.entity.MaterialEntity;
import com.obsavel.framework.common.widget.recyclerview.BaseAdapterKt;

import creator.material.MaterialListBindingLambda;
import creator.material.MaterialActionListener;

import videocache.PreloadTask;
import app.videocache.VideoCacheManager;

import java.io.File;
import java.util.concurrent.ExecutorService;

import xyz.doikki.videoplayer.util.L;

public final class MaterialListAdapter extends BaseQuickAdapter<MaterialEntity, BaseDataBindingHolder> {
  public final MaterialActionListener clickListener;
  public boolean isPreloadEnabled;
  /**
   * Highest layout position that has already run the preload check; it starts at -1 so that
   * position 0 is checked.
   */
  public int lastPreloadPosition;
  /**
   * Starts at -1, which matches no row position.
   */
  public int selectedPosition;
  public SavedFacesAdapter savedFacesAdapter;

  public MaterialListAdapter(MaterialActionListener clickListener) {
    super(R.layout.creator_item_material_list);
    this.clickListener = clickListener;
    this.selectedPosition = -1;
    this.savedFacesAdapter = new SavedFacesAdapter();
    this.lastPreloadPosition = -1;
  }

  public MaterialListAdapter() {
    this(null);
  }

  @Override
  public void convert(final BaseDataBindingHolder holder,
      final MaterialEntity item) {
    // Only positions past the furthest one handled run the check, so scrolling back never queues a
    // preload again. For example, after rows 0 to 5 are bound, rebinding row 3 goes straight to
    // binding.
    if (holder.getLayoutPosition() > this.lastPreloadPosition) {
      this.lastPreloadPosition = holder.getLayoutPosition();
      VideoCacheManager cacheManager = VideoCacheManager.getInstance(this.getContext());
      String downZipUrl = item.getDownZipUrl();
      int layoutPosition = holder.getLayoutPosition();
      // Skip the preload when a complete cache file or a large enough partial download exists
      File cacheFile = cacheManager.proxyCache.getCacheFile(downZipUrl);
      boolean preloaded = false;
      if (cacheFile.isFile()) {
        // A finished cache file under 1 KiB is deleted and counts as not preloaded, so a task is
        // queued; the partial download is not checked in this case.
        if (cacheFile.length() < 1024L) {
          cacheFile.delete();
        } else {
          preloaded = true;
        }
      } else {
        File cacheRoot = cacheManager.proxyCache.config.cacheRoot;
        String tempName = cacheManager.proxyCache.config.fileNameGenerator.generate(downZipUrl) + ".download";
        File tempFile = new File(cacheRoot, tempName);
        // A partial .download file counts only from 1 MiB up: with 600 KiB downloaded a task is
        // still queued, with 2 MiB it is not.
        if (tempFile.isFile() && tempFile.length() >= 1048576L) {
          preloaded = true;
        }
      }
      if (!preloaded) {
        PreloadTask task = new PreloadTask();
        task.url = downZipUrl;
        task.position = layoutPosition;
        task.cacheServer = cacheManager.proxyCache;
        L.i("addPreloadTask: " + layoutPosition);
        // Keyed by URL, so a later task for the same URL replaces the earlier entry.
        cacheManager.entries.put(downZipUrl, task);
        if (cacheManager.enabled) {
          ExecutorService executor = cacheManager.executor;
          // The submitted flag keeps this task from reaching the executor twice. When caching is
          // disabled, the task is only recorded in entries.
          if (!task.submitted) {
            task.submitted = true;
            executor.submit(task);
          }
        }
      }
    }

    BaseAdapterKt.executeBinding(holder, new MaterialListBindingLambda(item, this, holder));
  }
}
