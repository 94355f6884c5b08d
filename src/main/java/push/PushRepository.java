package push;

/**
 * Repository HomeViewModel holds for pushed exports (app.export.data.ExportRepository).
 */
public interface PushRepository {
}
