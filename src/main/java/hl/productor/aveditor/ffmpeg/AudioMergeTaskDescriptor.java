/*
 * Describes an audio merge job: output file, duration, temporary directory, output sample rate,
 * channels and bit rate, plus a list of tracks that are each a list of AVClipItem. The
 * wave-protect flag starts true. normalWaveProtect may clear it after grouping the only track's
 * clips with split, which uses canHold to test timeline overlap with a 50 ms allowance. Call
 * normalWaveProtect after all tracks are added, since it looks only at the tracks present at that
 * moment.
 */
package hl.productor.aveditor.ffmpeg;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class AudioMergeTaskDescriptor { private String mergeFile = null;
    private long mergeDurationMs = 0;
    private boolean mergeWaveProtect = true;
    private String tmpFileDir = null;

    /**
     * Zero until setAudioOutputQuality sets them; no value is checked.
     */
    private long bitRate = 0;
    private int sampleRate = 0;
    private int channels = 0;

    /**
     * Overlap allowance in milliseconds: clips whose spans overlap by no more than this still
     * count as disjoint.
     */
    public static final long CrossJitterMs = 50;

    private ArrayList<ArrayList<AVClipItem>> audioTracks = new ArrayList<>();

    /**
     * Returns false as soon as any clip in the group overlaps the item by more than CrossJitterMs.
     * For example, with a group clip at 0..1000, an item at 960..2000 fits because 1000 > 1010 is
     * false, while an item at 900..2000 does not.
     */
    private static boolean canHold(ArrayList<AVClipItem> group, AVClipItem item) {
        for (AVClipItem gItem: group) {
            if ((gItem.getEndTimeMs() > item.getStartTimeMs() + CrossJitterMs) &&
                    (gItem.getStartTimeMs() < item.getEndTimeMs() - CrossJitterMs)) {
                return false;
            }
        }

        return true;
    }

    public AudioMergeTaskDescriptor(String mergeFile, long mergeDurationMs, String tmpFileDir) {
        this.mergeFile = ScopedStorageURI.toUriString(mergeFile,true);
        this.mergeDurationMs = mergeDurationMs;
        this.tmpFileDir = tmpFileDir;
    }

    private boolean allVolumeLessThanOne(ArrayList<AVClipItem> group) {
        for (AVClipItem item : group) {
            // Only a volume strictly greater than 1f fails, so a volume of exactly 1f still
            // passes.
            if (item.getVolume() > 1f) {
                return false;
            }
        }
        return true;
    }

    public AudioMergeTaskDescriptor addAudioTrack(ArrayList<AVClipItem> track) {
        if (null != track) {
            audioTracks.add(track);
        }
        return this;
    }

    public long getMergeDurationMs() {
        return mergeDurationMs;
    }

    public String getMergeFile() {
        return mergeFile;
    }

    public AudioMergeTaskDescriptor normalWaveProtect() {
        /** Wave protection is turned off when there is only one track,
         *  its clips don't overlap each other and no clip volume
         *  is above 1f.
         */

        if (
                (audioTracks.size() == 1) &&
                        (split(audioTracks.get(0)).size()==1) &&
                        allVolumeLessThanOne(audioTracks.get(0))
        ) {
            // This method only ever clears the flag. An empty track splits into zero groups, and
            // more than one track skips the check, so both cases leave the flag as it was.
            mergeWaveProtect = false;
        }
        return this;
    }

    /**
     * Greedy first fit in list order: each clip joins the first group that can hold it or starts a
     * new one, so clips within a group overlap pairwise by at most CrossJitterMs. A single
     * resulting group means no two clips in the track overlap beyond that allowance.
     */
    private ArrayList<ArrayList<AVClipItem>> split(ArrayList<AVClipItem> audioItems) {
        ArrayList<ArrayList<AVClipItem>> groups = new ArrayList<>();

        for (AVClipItem item : audioItems) {
            ArrayList<AVClipItem> found = null;
            for (ArrayList<AVClipItem> group : groups) {
                if (canHold(group, item)) {
                    found = group;
                    break;
                }
            }

            if (null != found) {
                found.add(item);
            }
            else {
                ArrayList<AVClipItem> group = new ArrayList<>();
                group.add(item);
                groups.add(group);
            }
        }

        return groups;
    }

    public AudioMergeTaskDescriptor setAudioOutputQuality(int sampleRate, int channels, long bitRate) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitRate = bitRate;
        return this;
    }

    public AudioMergeTaskDescriptor setMergeWaveProtect(boolean protect) {
        this.mergeWaveProtect = protect;
        return this;
    }
}
