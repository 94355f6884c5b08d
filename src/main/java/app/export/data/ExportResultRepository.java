package app.export.data;

import push.PushRepository;

/**
 * Export results as the home screen sees them.
 */
public interface ExportResultRepository extends PushRepository {
}
