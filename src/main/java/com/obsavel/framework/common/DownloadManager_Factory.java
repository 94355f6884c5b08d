package com.obsavel.framework.common;

import com.obsavel.framework.common.data.source.local.InShowDatabase;
import com.obsavel.framework.common.data.source.local.MaterialDao;

import gd.a_2;

/**
 * Each get() builds a new DownloadManager with the no-argument constructor, then sets both fields
 * from values fetched at that moment.
 */
public final class DownloadManager_Factory implements a_2<DownloadManager> {
  private final a_2<MaterialDao> materialDaoProvider;

  private final a_2<InShowDatabase> appDatabaseProvider;

  public DownloadManager_Factory(a_2<MaterialDao> materialDaoProvider,
      a_2<InShowDatabase> appDatabaseProvider) {
    this.materialDaoProvider = materialDaoProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public DownloadManager get() {
    // The fields are set only after construction, so DownloadManager's constructor cannot rely on
    // materialDao or appDatabase.
    DownloadManager instance = newInstance();
    DownloadManager_MembersInjector.injectMaterialDao(instance, materialDaoProvider.get());
    DownloadManager_MembersInjector.injectAppDatabase(instance, appDatabaseProvider.get());
    return instance;
  }

  public static DownloadManager_Factory create(a_2<MaterialDao> materialDaoProvider,
      a_2<InShowDatabase> appDatabaseProvider) {
    return new DownloadManager_Factory(materialDaoProvider, appDatabaseProvider);
  }

  public static DownloadManager newInstance() {
    return new DownloadManager();
  }
}
