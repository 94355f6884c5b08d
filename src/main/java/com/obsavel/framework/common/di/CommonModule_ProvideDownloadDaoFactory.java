/*
 * Supplies a DownloadDao on demand. Each get() fetches an InShowDatabase from the injected
 * provider and passes it to CommonModule's method. The static provideDownloadDao offers the same
 * path to callers that already hold a database.
 */
package com.obsavel.framework.common.di;

import com.obsavel.framework.common.data.source.local.DownloadDao;
import com.obsavel.framework.common.data.source.local.InShowDatabase;

import javax.inject.Provider;

import java.util.Objects;

public final class CommonModule_ProvideDownloadDaoFactory implements Provider {
  private final Provider<InShowDatabase> appDatabaseProvider;

  public CommonModule_ProvideDownloadDaoFactory(Provider<InShowDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public DownloadDao get() {
    // Each call asks the database provider again; this class stores no DAO.
    return provideDownloadDao(appDatabaseProvider.get());
  }

  public static CommonModule_ProvideDownloadDaoFactory create(
      Provider<InShowDatabase> appDatabaseProvider) {
    return new CommonModule_ProvideDownloadDaoFactory(appDatabaseProvider);
  }

  public static DownloadDao provideDownloadDao(InShowDatabase appDatabase) {
    DownloadDao dao = CommonModule.INSTANCE.provideDownloadDao(appDatabase);
    // A null DAO fails at once with a NullPointerException carrying this message.
    Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }
}
