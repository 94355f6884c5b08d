/*
 * Provides one shared StudioRepository instance through the static field.
 */
package app.remote.stub;

import app.repository.StudioRepository;

public final class DefaultRemoteSource implements StudioRepository {
    public static final DefaultRemoteSource instance = new DefaultRemoteSource();
}
