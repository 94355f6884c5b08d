package repository;

/**
 * The home screen's repository, as HomeViewModel receives it (app.data.MaterialRepository).
 */
public interface HomeRepository {
}
