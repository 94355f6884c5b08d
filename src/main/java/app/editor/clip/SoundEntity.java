/*
 * Holds one audio track's identity, source paths, duration, voice and loop flags, volume and
 * origin flags. Its main constructor takes every value plus a bitmask, and for each set bit it
 * swaps the matching argument for a fixed default before storing it. The no-argument constructor
 * sets all bits, so every field gets its default.
 */
package app.editor.clip;

public final class SoundEntity extends BaseEntity {
    public int id;
    public int index;
    public int soundId;
    public String name;
    public String localPath;
    public String path;
    public long duration;
    public boolean isVoice;
    public boolean isVoiceChanged;
    public boolean isLoop;
    public int volume;
    public int volumeTmp;
    public boolean isCamera;
    public boolean isTheme;
    public boolean deletable;
    public String musicTimeStamp;
    public boolean isFromVideo;
    public int musicType;

    // each set bit of mask selects the default value of the matching parameter
    public SoundEntity(int id, int index, int soundId, String name, String path, String localPath,
                       long duration, boolean isVoice, boolean isVoiceChanged, String voiceChangeType, boolean isLoop,
                       int volume, int volumeTmp, boolean isCamera, boolean isTheme, boolean deletable, String musicTimeStamp,
                       boolean isFromVideo, int musicType, int mask) {
        String voiceChangeType5;
        boolean isLoop4;
        if ((mask & 512) != 0) {
            voiceChangeType5 = "";
        } else {
            voiceChangeType5 = null;
        }

        // Bit 1024 forces looping on rather than off, and bit 2048 forces volume to 100.
        if ((mask & 1024) != 0) {
            isLoop4 = true;
        } else {
            isLoop4 = isLoop;
        }

        if ((mask & 2048) != 0) {
            volume = 100;
        }

        // Bit 1 sets id to 1, bit 2 sets index to -1 and bit 8 sets name to an empty string. The
        // other bits in this block, apart from 4096, clear their field to 0, false or null.
        id = (mask & 1) != 0 ? 1 : id;
        index = (mask & 2) != 0 ? -1 : index;
        soundId = (mask & 4) != 0 ? 0 : soundId;
        name = (mask & 8) != 0 ? "" : name;
        path = (mask & 16) != 0 ? null : path;
        localPath = (mask & 32) != 0 ? null : localPath;
        duration = (mask & 64) != 0 ? 0L : duration;
        isVoice = (mask & 128) != 0 ? false : isVoice;
        isVoiceChanged = (mask & 256) != 0 ? false : isVoiceChanged;
        musicTimeStamp = (mask & 65536) != 0 ? null : musicTimeStamp;
        // Bit 4096 copies volume, and this runs after the 2048 step above, so with both bits set
        // volumeTmp becomes 100. If this line moved before that step, it would copy the caller's
        // volume instead.
        volumeTmp = (mask & 4096) != 0 ? volume : volumeTmp;
        isCamera = (mask & 8192) != 0 ? false : isCamera;
        isTheme = (mask & 16384) != 0 ? false : isTheme;
        deletable = (mask & 32768) != 0 ? false : deletable;
        isFromVideo = (mask & 131072) != 0 ? false : isFromVideo;
        musicType = (mask & 262144) != 0 ? 0 : musicType;
        this.id = id;
        this.index = index;
        this.soundId = soundId;
        this.name = name;
        this.path = path;
        this.localPath = localPath;
        this.duration = duration;
        this.isVoice = isVoice;
        this.isVoiceChanged = isVoiceChanged;
        this.isLoop = isLoop4;
        this.volume = volume;
        this.volumeTmp = volumeTmp;
        this.isCamera = isCamera;
        this.isTheme = isTheme;
        this.deletable = deletable;
        this.musicTimeStamp = musicTimeStamp;
        this.isFromVideo = isFromVideo;
        this.musicType = musicType;
    }

    public SoundEntity() {
        // 524287 is 2^19 - 1, which sets every bit from 1 to 262144, so all defaults apply: id 1,
        // index -1, name empty, isLoop true, volume and volumeTmp 100, and everything else zero,
        // false or null.
        this(0, 0, 0, null, null, null, 0L, false, false, null, false, 0, 0, false, false, false, null, false, 0, 524287);
    }

    @Override
    public String toString() {
        // id is left out of the text, and the string from super.toString() follows the closing
        // parenthesis.
        StringBuilder sb = (new StringBuilder()).append("SoundEntity(index=").append(this.index).append(", soundId=").append(this.soundId).append(", name=").append(this.name).append(", path=").append(this.path).append(", local_path=").append(this.localPath).append(", duration=").append(this.duration).append(", isVoice=").append(this.isVoice).append(", isVoiceChanged=").append(this.isVoiceChanged).append(", isLoop=").append(this.isLoop).append(", volume=").append(this.volume).append(", volume_tmp=").append(this.volumeTmp).append(", isCamera=").append(this.isCamera).append(", isTheme=").append(this.isTheme).append(", deletable=").append(this.deletable).append(", musicTimeStamp=");
        return sb.append(this.musicTimeStamp).append(", isFromVideo=").append(this.isFromVideo).append(", music_type=").append(this.musicType).append(") ").append(super.toString()).toString();
    }
}
