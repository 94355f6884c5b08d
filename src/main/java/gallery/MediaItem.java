package gallery;

import java.io.Serializable;

/**
 * One media file the user picked for the template editor. The editor only keeps the picked list
 * (route extra "items") and hands it back as "mItems" when it closes, so the entries carry nothing
 * the editor reads.
 */
public class MediaItem implements Serializable {
}
