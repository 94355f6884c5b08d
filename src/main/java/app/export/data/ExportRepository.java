package app.export.data;

/**
 * Export repository over the edit data source.
 */
public final class ExportRepository implements ExportResultRepository {

    public final EditDataSource dataSource;

    public ExportRepository(EditDataSource dataSource) {
        this.dataSource = dataSource;
    }
}
