/*
 * Supplies a KeywordsDao on demand. Each get() fetches an InShowDatabase from the injected
 * provider and passes it to CommonModule's method. The static provideKeywordsDao offers the same
 * path to callers that already hold a database.
 */
package com.obsavel.framework.common.di;

import com.obsavel.framework.common.data.source.local.InShowDatabase;
import com.obsavel.framework.common.data.source.local.KeywordsDao;

import javax.inject.Provider;

import java.util.Objects;

public final class CommonModule_ProvideKeywordsDaoFactory implements Provider {
  private final Provider<InShowDatabase> appDatabaseProvider;

  public CommonModule_ProvideKeywordsDaoFactory(Provider<InShowDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public KeywordsDao get() {
    // Each call asks the database provider again; this class stores no DAO.
    return provideKeywordsDao(appDatabaseProvider.get());
  }

  public static CommonModule_ProvideKeywordsDaoFactory create(
      Provider<InShowDatabase> appDatabaseProvider) {
    return new CommonModule_ProvideKeywordsDaoFactory(appDatabaseProvider);
  }

  public static KeywordsDao provideKeywordsDao(InShowDatabase appDatabase) {
    KeywordsDao dao = CommonModule.INSTANCE.provideKeywordsDao(appDatabase);
    // A null DAO fails at once with a NullPointerException carrying this message.
    Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }
}
