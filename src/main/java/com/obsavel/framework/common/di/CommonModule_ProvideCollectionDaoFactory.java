/*
 * Supplies a CollectionDao on demand. Each get() asks the injected database provider for an
 * InShowDatabase and passes it to CommonModule's method. The static provideCollectionDao lets
 * callers skip the provider object and pass a database directly.
 */
package com.obsavel.framework.common.di;

import com.obsavel.framework.common.data.source.local.CollectionDao;
import com.obsavel.framework.common.data.source.local.InShowDatabase;

import javax.inject.Provider;

import java.util.Objects;

public final class CommonModule_ProvideCollectionDaoFactory implements Provider {
  private final Provider<InShowDatabase> appDatabaseProvider;

  public CommonModule_ProvideCollectionDaoFactory(Provider<InShowDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public CollectionDao get() {
    // Nothing is cached here; each call re-queries the database provider and the module.
    return provideCollectionDao(appDatabaseProvider.get());
  }

  public static CommonModule_ProvideCollectionDaoFactory create(
      Provider<InShowDatabase> appDatabaseProvider) {
    return new CommonModule_ProvideCollectionDaoFactory(appDatabaseProvider);
  }

  public static CollectionDao provideCollectionDao(InShowDatabase appDatabase) {
    CollectionDao dao = CommonModule.INSTANCE.provideCollectionDao(appDatabase);
    // A null DAO fails at once with a NullPointerException carrying this message, instead of
    // failing later at first use.
    Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }
}
