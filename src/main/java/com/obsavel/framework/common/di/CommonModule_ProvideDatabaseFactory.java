/*
 * Supplies an InShowDatabase by taking a Context from the injected provider and passing it to
 * CommonModule's Room builder. The static method can be called directly with a Context.
 */
package com.obsavel.framework.common.di;

import android.content.Context;

import com.obsavel.framework.common.data.source.local.InShowDatabase;

import javax.inject.Provider;

import java.util.Objects;

public final class CommonModule_ProvideDatabaseFactory implements Provider {
  private final Provider<Context> contextProvider;

  public CommonModule_ProvideDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InShowDatabase get() {
    // This class keeps no instance, so every get() builds a fresh database object unless the
    // caller caches the result.
    return provideDatabase(contextProvider.get());
  }

  public static CommonModule_ProvideDatabaseFactory create(Provider<Context> contextProvider) {
    return new CommonModule_ProvideDatabaseFactory(contextProvider);
  }

  public static InShowDatabase provideDatabase(Context context) {
    InShowDatabase database = CommonModule.INSTANCE.provideDatabase(context);
    // A null result is turned into an immediate NullPointerException with this message.
    Objects.requireNonNull(database, "Cannot return null from a non-@Nullable @Provides method");
    return database;
  }
}
