/*
 * Holds the settings for one share request: text fields, a file path or stream URI, the media
 * type, an optional target app or component, and whether a chooser is allowed. The three static
 * presets carry only a platform descriptor, with every other field at the no-argument defaults.
 */
package app.share;

import android.net.Uri;

import component.ComponentInfo;
import media.MediaType;

public final class ShareData {
    public String title;


    public String subject;

    public String text;

    public String filePath;

    public MediaType resType;

    public Uri streamUri;

    public ComponentInfo target;

    public String packageName;

    public String className;

    public boolean chooserEnabled;

    /** The app a share target stands for (ShareTarget's appTarget). */
    public ComponentInfo platform;

    public static final ShareData FACEBOOK = forApp(new ComponentInfo("com.facebook.katana", null, "Facebook"));
    public static final ShareData INSTAGRAM = forApp(new ComponentInfo("com.instagram.android", null, "Instagram"));
    public static final ShareData TIKTOK = forApp(new ComponentInfo("com.zhiliaoapp.musically", null, "TikTok"));

    private static ShareData forApp(ComponentInfo platform) {
        ShareData data = new ShareData();
        data.platform = platform;
        return data;
    }

    public ShareData() {
        this(null, null, null, null, null, null, null, null, null, false, 0);
    }

    /**
     * Example: the no-argument constructor passes mask 0 and selector false, giving resType null
     * and chooserEnabled false. Mask 0x10 gives TEXT, and mask 0x200 forces chooserEnabled true
     * whatever selector says.
     */
    public ShareData(String title, String subject, String text, String filePath, MediaType resType, Uri streamUri, ComponentInfo target, String packageName, String className, boolean selector, int defaultsMask) {
        super();
        // only the defaults mask decides resType and chooserEnabled; the other values always start empty
        MediaType defaultResType;
        if ((defaultsMask & 0x10) != 0) {
            defaultResType = MediaType.TEXT;
        } else {
            defaultResType = null;
        }
        boolean chooser = (defaultsMask & 0x200) != 0 ? true : selector;
        this.title = null;
        this.subject = null;
        this.text = null;
        this.filePath = null;
        // ShareHelper.share reads resType's ordinal, so resType must be set before sharing
        // whenever the mask leaves it null.
        this.resType = defaultResType;
        this.streamUri = null;
        this.target = null;
        this.packageName = null;
        this.className = null;
        this.chooserEnabled = chooser;
    }
}
