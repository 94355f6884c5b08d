package app.export.data;

/**
 * The edit module's data source. It serves no calls of its own; one shared instance.
 */
public final class EditDataSource {
    public static final EditDataSource INSTANCE = new EditDataSource();
}
