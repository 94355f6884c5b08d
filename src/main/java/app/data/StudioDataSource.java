/*
 * Implements StudioRepository by holding a StudioDao supplied by the caller; it declares no
 * methods of its own.
 */
package app.data;

import app.repository.StudioRepository;

import com.obsavel.framework.common.data.source.local.StudioDao;

public final class StudioDataSource implements StudioRepository {

  public final StudioDao studioDao;

  public StudioDataSource(StudioDao studioDao) {
    this.studioDao = studioDao;
  }
}
