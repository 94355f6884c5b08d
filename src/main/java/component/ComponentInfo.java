package component;

/** The app a share goes to: its package, an optional activity class, and its name for statistics. */
public final class ComponentInfo {
    public final String packageName;
    public final String className;
    public final String mContentType;

    public ComponentInfo(String packageName, String className, String mContentType) {
        this.packageName = packageName;
        this.className = className;
        this.mContentType = mContentType;
    }
}
