package app.studio.data;

import app.repository.StudioRepository;
import repository.VeEditRepository;

/**
 * Editor repository over a remote and a local studio store, kept for the object's lifetime.
 */
public final class NetExportRepository implements VeEditRepository {

    public final StudioRepository remoteSource;
    public final StudioRepository localSource;

    public NetExportRepository(StudioRepository remoteSource, StudioRepository localSource) {
        this.remoteSource = remoteSource;
        this.localSource = localSource;
    }
}
