/*
 * Supplies a StudioDao on demand. Each get() fetches an InShowDatabase from the injected provider
 * and passes it to CommonModule's method. The static provideStudioDao can be called directly with
 * a database.
 */
package com.obsavel.framework.common.di;

import com.obsavel.framework.common.data.source.local.InShowDatabase;
import com.obsavel.framework.common.data.source.local.StudioDao;

import javax.inject.Provider;

import java.util.Objects;

public final class CommonModule_ProvideStudioDaoFactory implements Provider {
  private final Provider<InShowDatabase> appDatabaseProvider;

  public CommonModule_ProvideStudioDaoFactory(Provider<InShowDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public StudioDao get() {
    // Each call asks the database provider again; this class stores no DAO.
    return provideStudioDao(appDatabaseProvider.get());
  }

  public static CommonModule_ProvideStudioDaoFactory create(
      Provider<InShowDatabase> appDatabaseProvider) {
    return new CommonModule_ProvideStudioDaoFactory(appDatabaseProvider);
  }

  public static StudioDao provideStudioDao(InShowDatabase appDatabase) {
    StudioDao dao = CommonModule.INSTANCE.provideStudioDao(appDatabase);
    // A null DAO fails at once with a NullPointerException carrying this message.
    Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }
}
