/*
 * Builds a native timeline with one video track and three audio tracks, and keeps their sources in
 * step with the editor's clip lists. Each sync looks up the existing source by the clip's id. It
 * replaces the source when the path has changed, then pushes the trim range, timeline range,
 * volume and related settings, converted to microseconds. Sources left over in the fetched list
 * after matching belong to no clip, so they are removed from the track and released. `sources`
 * caches the video track's sources, filled by reloadSources, and both methods that touch it are
 * synchronized.
 */
package app.editor

import android.text.TextUtils
import android.util.Log
import app.editor.clip.FxU3DSoundEntity
import app.editor.clip.SoundEntity
import app.editor.media.MediaClip
import app.render.TimelineEntryPool
import app.settings2.KeyValueStore
import fx.MediaType
import hl.productor.aveditor.TLSource
import hl.productor.aveditor.TLTrack
import hl.productor.aveditor.Timeline
import hl.productor.aveditor.TimelineRender

open class TimelineComposer(width: Int, height: Int) : TimelineRender() {
  /**
   * Video-track sources fetched by reloadSources. addVideoSource takes out each source it returns.
   */
  var sources: ArrayList<TLSource>? = null
  var timeline: Timeline
  var videoTrack: TLTrack
  var audioTrack: TLTrack
  var effectTrack: TLTrack
  var musicTrack: TLTrack
  var playbackListener: TimelineEntryPool

  init {
    timeline = Timeline(width, height)
    videoTrack = TLTrack(timeline.nativeAddVideoTrack(timeline.weakRefPtr, 1))
    audioTrack = timeline.addAudioTrack(2)
    effectTrack = timeline.addAudioTrack(3)
    musicTrack = timeline.addAudioTrack(4)
    cacheFlushPending = true
    preloadEnabled = true
    playbackListener = TimelineEntryPool(this)
  }

  @Synchronized
  open fun addVideoSource(clip: MediaClip): TLSource? {
    // The clip's serialUUID serves as the source id on the video track.
    var source = findSource(sources, clip.serialUUID.toLong())
    if (source == null && clip.mediaClipType == MediaType.Sticker) {
      // Stickers may already live on the track without being in the cached list
      val nativeSource = videoTrack.nativeGetSource(videoTrack.nativePtr, clip.serialUUID.toLong())
      source = if (nativeSource != 0L) TLSource(nativeSource) else null
    }
    // On a missing source or a changed path, any old source is dropped from the cache and the
    // track and released. Whatever native source still holds the clip's id is then removed, so the
    // new source can be added under that id.
    if (null == source || !TextUtils.equals(clip.path, source.getSourcePath())) {
      if (source != null) {
        sources?.remove(source)
        videoTrack.nativeRemoveSource(videoTrack.nativePtr, source.sourceId)
        source.release()
      }
      videoTrack.nativeRemoveSource(videoTrack.nativePtr, clip.serialUUID.toLong())
      source = videoTrack.addSource(clip.serialUUID.toLong(), clip.path) ?: return null
    }
    Log.e("addVideoSource",
        clip.path + ":trimStartTime =" + clip.trimStartTime + " ; trimEndTime = " + clip.trimEndTime);
    Log.e("addVideoSource",
        clip.path + ":GVideoClipStartTime =" + clip.getTrimStartMs() + " ; GVideoClipEndTime = " + clip.getTrimEndMs());
    // The trim values are multiplied by 1,000,000, so a trimStartTime of 1.5 becomes 1,500,000.
    source.setTrimRange((clip.trimStartTime * 1000000).toLong(),
        (clip.trimEndTime * 1000000).toLong())
    // Milliseconds to microseconds, e.g. 2,000 gives 2,000,000.
    source.setTimelineRange(clip.getTrimStartMs() * 1000L, clip.getTrimEndMs() * 1000L)
    // Volume is a percentage, so 50 becomes 0.5f.
    val volume = clip.videoVolume / 100.0f
    source.nativeSetVolume(source.nativePtr, volume)
    val speed = clip.videoPlaySpeed
    source.nativeSetSpeed(source.nativePtr, speed)

    // The returned source leaves the cache, so the next reloadSources does not release it.
    sources?.remove(source)
    return source
  }

  /**
   * Linear scan that returns the first source whose id matches; a null list gives null.
   */
  fun findSource(list: ArrayList<TLSource>?, sourceId: Long): TLSource? {
    if (list != null) {
      for (source in list) {
        if (source.sourceId == sourceId) {
          return source
        }
      }
    }
    return null
  }

  /**
   * Syncs the music track, keying each clip's source by its sort value.
   */
  fun applyAudioClips(clips: List<FxU3DSoundEntity>?) {
    val list = musicTrack.getSources()
    clips?.forEach { clip ->
      var source = findSource(list, clip.sort.toLong())
      if (source == null || !TextUtils.equals(clip.path, source.getSourcePath())) {
        if (source != null) {
          list?.remove(source)
          musicTrack.nativeRemoveSource(musicTrack.nativePtr, source.sourceId)
          source.release()
        }
        source = musicTrack.addSource(clip.sort.toLong(), clip.path) ?: return@forEach
      }
      // Milliseconds to µs, e.g. end_time 3,000 gives a trim of 0 to 3,000,000 µs.
      source.setTrimRange(0, clip.end_time * 1000L)
      source.nativeSetLoop(source.nativePtr, clip.isLoop)
      source.setTimelineRange(clip.gVideoStartTime * 1000L, clip.gVideoEndTime * 1000L)
      val volume = clip.volume / 100.0f
      source.nativeSetVolume(source.nativePtr, volume)
      // Each handled source is taken off the list and released, so the list keeps only sources
      // that no clip matched.
      list?.remove(source)
      source.release()
    }

    // Unmatched sources are removed from the native track before the list is released.
    list?.forEach { s ->
      musicTrack.nativeRemoveSource(musicTrack.nativePtr, s.sourceId)
    }
    TLTrack.releaseSources(list)
  }

  /**
   * Same sync for any given track, keyed by clip id; null clips are skipped.
   */
  fun applyVideoClips(clips: ArrayList<SoundEntity?>?, track: TLTrack, fadeEnabled: Boolean) {
    val sources = track.getSources()
    clips?.forEach { clip ->
      if (clip == null) {
        return@forEach
      }
      var source = findSource(sources, clip.id.toLong())
      if (source == null || !TextUtils.equals(clip.path, source.getSourcePath())) {
        if (source != null) {
          sources?.remove(source)
          track.nativeRemoveSource(track.nativePtr, source.sourceId)
          source.release()
        }
        source = track.addSource(clip.id.toLong(), clip.path) ?: return@forEach
      }
      // Trim from the beginning, at least 500 ms long
      val start = 0L
      var end = clip.end_time
      if (end < 0) {
        end = 0
      }
      // Trim end is clamped, e.g. end_time -20 becomes 0 and then 500, giving 0 to 500,000 µs.
      if (end <= start + 500) {
        end = start + 500
      }
      source.setTrimRange(start * 1000L, end * 1000L)
      source.nativeSetLoop(source.nativePtr, clip.isLoop)
      source.setTimelineRange(clip.gVideoStartTime * 1000L, clip.gVideoEndTime * 1000L)
      val volume = clip.volume / 100.0f
      source.nativeSetVolume(source.nativePtr, volume)
      // The fade is 2,000,000 µs when the stored flag is true, which is also its default, and 0
      // otherwise.
      if (fadeEnabled) {
        val duration =
          if (KeyValueStore.INSTANCE.getValue("edtior_activity_settings_music_fade_flag",
              true) as Boolean) 2_000_000L
          else 0L
        source.nativeSetFadeDurationUs(source.nativePtr, duration)
      }
      sources?.remove(source)
      source.release()
    }
    sources?.forEach { s -> track.nativeRemoveSource(track.nativePtr, s.sourceId) }
    TLTrack.releaseSources(sources)
  }

  @Synchronized
  open fun reloadSources() {
    TLTrack.releaseSources(sources)
    sources = videoTrack.getSources()
  }
}
