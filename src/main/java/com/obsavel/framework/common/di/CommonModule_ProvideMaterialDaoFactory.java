/*
 * Supplies a MaterialDao on demand. Each get() fetches an InShowDatabase from the injected
 * provider and passes it to CommonModule's method. The static provideMaterialDao offers the same
 * path to callers that already hold a database.
 */
package com.obsavel.framework.common.di;

import com.obsavel.framework.common.data.source.local.InShowDatabase;
import com.obsavel.framework.common.data.source.local.MaterialDao;

import javax.inject.Provider;

import java.util.Objects;

public final class CommonModule_ProvideMaterialDaoFactory implements Provider {
  private final Provider<InShowDatabase> appDatabaseProvider;

  public CommonModule_ProvideMaterialDaoFactory(Provider<InShowDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public MaterialDao get() {
    // Each call asks the database provider again; this class stores no DAO.
    return provideMaterialDao(appDatabaseProvider.get());
  }

  public static CommonModule_ProvideMaterialDaoFactory create(
      Provider<InShowDatabase> appDatabaseProvider) {
    return new CommonModule_ProvideMaterialDaoFactory(appDatabaseProvider);
  }
  public static MaterialDao provideMaterialDao(InShowDatabase appDatabase) {
    MaterialDao dao = CommonModule.INSTANCE.provideMaterialDao(appDatabase);
    // A null DAO fails at once with a NullPointerException carrying this message.
    Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }
}
