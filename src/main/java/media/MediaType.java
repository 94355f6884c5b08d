package media;

/**
 * The kind of file a share sends. ShareHelper picks the mime type by this declaration order:
 * image, video, text, audio.
 */
public enum MediaType {
    IMAGE,
    VIDEO,
    TEXT,
    AUDIO
}
