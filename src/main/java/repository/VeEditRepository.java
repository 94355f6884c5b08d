package repository;

/**
 * The editor screens' repository (app.studio.data.NetExportRepository), held by their view models.
 */
public interface VeEditRepository {
}
