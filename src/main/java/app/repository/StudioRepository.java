package app.repository;

/**
 * A studio (my works) store: StudioDataSource over the StudioDao, or the remote DefaultRemoteSource.
 */
public interface StudioRepository {
}
