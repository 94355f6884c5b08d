package app.inshow.template.model;

/**
 * One group of assets of a template: group 0 is the template's own composition, groups 1 and up
 * are the replaceable slots, each holding the path of the material put in it.
 */
public class AssetGroup {
    public final int index;
    public String path;

    public AssetGroup(int index, String path) {
        this.index = index;
        this.path = path;
    }
}
