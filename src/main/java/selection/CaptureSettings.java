package selection;

/**
 * Where the media picker's camera captures are stored: shared storage (isPublic) or app storage,
 * handed out through the FileProvider with the given authority.
 */
public final class CaptureSettings {
    public final boolean isPublic;
    public final String authority;

    public CaptureSettings(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
