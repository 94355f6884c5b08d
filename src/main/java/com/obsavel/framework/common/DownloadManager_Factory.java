/*
 * Dagger factory that builds a DownloadManager with its no-argument constructor and then sets its
 * MaterialDao and InShowDatabase through DownloadManager_MembersInjector's static setters. Each
 * call to get() asks both providers again and returns a new instance.
 */
package com.obsavel.framework.common;

import com.obsavel.framework.common.data.source.local.InShowDatabase;
import com.obsavel.framework.common.data.source.local.MaterialDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadManager_Factory implements Factory<DownloadManager> {
  private final Provider<MaterialDao> materialDaoProvider;

  private final Provider<InShowDatabase> appDatabaseProvider;

  public DownloadManager_Factory(Provider<MaterialDao> materialDaoProvider,
      Provider<InShowDatabase> appDatabaseProvider) {
    this.materialDaoProvider = materialDaoProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public DownloadManager get() {
    DownloadManager instance = newInstance();
    // The DAO is set before the database, and both are set only after construction, so the
    // DownloadManager constructor cannot use either field.
    DownloadManager_MembersInjector.injectMaterialDao(instance, materialDaoProvider.get());
    DownloadManager_MembersInjector.injectAppDatabase(instance, appDatabaseProvider.get());
    return instance;
  }

  public static DownloadManager_Factory create(Provider<MaterialDao> materialDaoProvider,
      Provider<InShowDatabase> appDatabaseProvider) {
    return new DownloadManager_Factory(materialDaoProvider, appDatabaseProvider);
  }

  /**
   * Returns an instance whose injected fields are still unset; get() fills them in afterwards.
   */
  public static DownloadManager newInstance() {
    return new DownloadManager();
  }
}
