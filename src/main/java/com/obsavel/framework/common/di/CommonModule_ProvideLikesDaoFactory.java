/*
 * Supplies a LikesDao on demand. Each get() fetches an InShowDatabase from the injected provider
 * and passes it to CommonModule's method. The static provideLikesDao can be called directly with a
 * database.
 */
package com.obsavel.framework.common.di;

import com.obsavel.framework.common.data.source.local.InShowDatabase;
import com.obsavel.framework.common.data.source.local.LikesDao;

import javax.inject.Provider;

import java.util.Objects;

public final class CommonModule_ProvideLikesDaoFactory implements Provider {
  private final Provider<InShowDatabase> appDatabaseProvider;

  public CommonModule_ProvideLikesDaoFactory(Provider<InShowDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public LikesDao get() {
    // Each call asks the database provider again; this class stores no DAO.
    return provideLikesDao(appDatabaseProvider.get());
  }

  public static CommonModule_ProvideLikesDaoFactory create(
      Provider<InShowDatabase> appDatabaseProvider) {
    return new CommonModule_ProvideLikesDaoFactory(appDatabaseProvider);
  }

  public static LikesDao provideLikesDao(InShowDatabase appDatabase) {
    LikesDao dao = CommonModule.INSTANCE.provideLikesDao(appDatabase);
    // A null DAO fails at once with a NullPointerException carrying this message.
    Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }
}
