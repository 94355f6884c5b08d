package app.inshow.template.model;

import android.content.Context;

import app.inshow.template.TemplateListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * A template folder and the materials put into its replaceable slots. The constructor throws when
 * the folder does not exist, so callers can treat a failed construction as "template not loaded".
 */
public class TemplateModel {
    public final String templatePath;
    public final Context context;
    /** Hears the model's render: the context it was made with, when that is a listener. */
    public final TemplateListener listener;
    /** Group 0 is the template itself; group i (i >= 1) holds the i-th replacement material. */
    public final List<AssetGroup> assetGroups = new ArrayList<>();

    public TemplateModel(String templatePath, Context context) throws FileNotFoundException {
        if (templatePath == null || !new File(templatePath).isDirectory()) {
            throw new FileNotFoundException("template folder not found: " + templatePath);
        }
        this.templatePath = templatePath;
        this.context = context;
        this.listener = context instanceof TemplateListener ? (TemplateListener) context : null;
        assetGroups.add(new AssetGroup(0, templatePath));
    }

    /** Puts the given materials into the replaceable slots, in order; null clears them. */
    public void replaceMaterials(List<String> paths) {
        while (assetGroups.size() > 1) {
            assetGroups.remove(assetGroups.size() - 1);
        }
        if (paths == null) {
            return;
        }
        for (int i = 0; i < paths.size(); i++) {
            assetGroups.add(new AssetGroup(i + 1, paths.get(i)));
        }
    }

    /** Paths of the materials in the replaceable slots, in slot order. */
    public List<String> getReplacePaths() {
        List<String> paths = new ArrayList<>();
        for (int i = 1; i < assetGroups.size(); i++) {
            paths.add(assetGroups.get(i).path);
        }
        return paths;
    }

    /**
     * Describes the replacements for the render engine: the template folder, a cache folder for
     * prepared sources, and one entry (slot index and file path) per replaceable slot.
     */
    public String buildReplaceableJson(String cacheDir) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("template", templatePath);
        if (cacheDir != null) {
            json.put("cache", cacheDir);
        }
        JSONArray assets = new JSONArray();
        for (int i = 1; i < assetGroups.size(); i++) {
            AssetGroup group = assetGroups.get(i);
            JSONObject asset = new JSONObject();
            asset.put("index", group.index);
            asset.put("path", group.path);
            assets.put(asset);
        }
        json.put("assets", assets);
        return json.toString();
    }
}
