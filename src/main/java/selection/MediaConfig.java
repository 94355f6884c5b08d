package selection;

import android.os.Bundle;

import com.obsavel.framework.common.data.entity.MaterialEntity;
import com.zhihu.matisse.MimeType;

import java.util.Set;

import app.imageloader.ImageLoader;

/**
 * The media picker's settings. One shared instance (MediaConfigDefaults.INSTANCE) is filled by the
 * launcher before MatisseActivity starts and read by the picker, since the start Intent carries no
 * extras.
 */
public final class MediaConfig {
    public Set<MimeType> mediaTypes;
    public boolean showSingle;
    public boolean countable;
    public int theme;
    public int orientation;
    public boolean multipleSelection;
    public int maxSelectable;
    public boolean useFileProvider;
    public CaptureSettings captureStrategy;
    public int gridSpan;
    public float thumbnailScale;
    public ImageLoader imageEngine;
    public boolean autoHideToolbar;
    public boolean countableAlbums;
    public boolean allowCamera;
    public int limit;
    public boolean showPreview;
    public int minSelectable;
    public boolean preserveOrder;
    /** The unpacked template folder of the material being filled. */
    public String templatePath;
    public Bundle extraBundle;
    /** The material whose clip slots are being filled. */
    public MaterialEntity material;
    /** True when the picker chooses the user's face for a face-change template. */
    public boolean isFaceAdd;

    /** The material's id; 0 without a material or id. */
    public int getMaterialId() {
        Integer id = material == null ? null : material.getId();
        return id == null ? 0 : id;
    }

    /** The material's type; 0 without a material or type. */
    public int getMaterialType() {
        Integer type = material == null ? null : material.getMaterialType();
        return type == null ? 0 : type;
    }

    /** Export width: dynamicW, else iconW, else 500. */
    public int getExportWidth() {
        if (material == null) {
            return 500;
        }
        Integer w = material.getDynamicW() != null ? material.getDynamicW() : material.getIconW();
        return w == null ? 500 : w;
    }

    /** Export height: dynamicH, else iconH, else 500. */
    public int getExportHeight() {
        if (material == null) {
            return 500;
        }
        Integer h = material.getDynamicH() != null ? material.getDynamicH() : material.getIconH();
        return h == null ? 500 : h;
    }

    /** Holder of the one shared instance. */
    public static final class MediaConfigDefaults {
        public static final MediaConfig INSTANCE = new MediaConfig();
    }
}
