/*
 * Dagger members injector that fills the materialDao and appDatabase fields of a DownloadManager
 * that already exists. injectMembers pulls a value from each provider and passes it to the static
 * setters, which DownloadManager_Factory also calls directly after it constructs an instance. The
 * setters write the fields directly, so those fields must be visible from this package.
 */
package com.obsavel.framework.common;

import com.obsavel.framework.common.data.source.local.InShowDatabase;
import com.obsavel.framework.common.data.source.local.MaterialDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadManager_MembersInjector implements MembersInjector<DownloadManager> {
  private final Provider<MaterialDao> materialDaoProvider;

  private final Provider<InShowDatabase> appDatabaseProvider;

  public DownloadManager_MembersInjector(Provider<MaterialDao> materialDaoProvider,
      Provider<InShowDatabase> appDatabaseProvider) {
    this.materialDaoProvider = materialDaoProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  public static MembersInjector<DownloadManager> create(
      Provider<MaterialDao> materialDaoProvider, Provider<InShowDatabase> appDatabaseProvider) {
    return new DownloadManager_MembersInjector(materialDaoProvider, appDatabaseProvider);
  }

  @Override
  public void injectMembers(DownloadManager instance) {
    // Each call pulls a fresh value from both providers, in the same order that
    // DownloadManager_Factory uses.
    injectMaterialDao(instance, materialDaoProvider.get());
    injectAppDatabase(instance, appDatabaseProvider.get());
  }

  public static void injectMaterialDao(DownloadManager instance, MaterialDao materialDao) {
    // A plain field write, with no null check, so whatever the provider returned is stored as is.
    instance.materialDao = materialDao;
  }

  public static void injectAppDatabase(DownloadManager instance, InShowDatabase appDatabase) {
    instance.appDatabase = appDatabase;
  }
}
