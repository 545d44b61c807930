/*
 * Dagger factory that builds a ConnectionFlowImpl from an Android Context, which it fetches from
 * its provider on each get() call. Unlike the factories that hold no state, create() makes a new
 * factory bound to the given provider.
 */
package com.lorberia.thrive.internet;

import android.content.Context;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ConnectionFlowImpl_Factory implements Factory<ConnectionFlowImpl> {
  private final Provider<Context> contextProvider;

  public ConnectionFlowImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectionFlowImpl get() {
    return newInstance(contextProvider.get());
  }

  public static ConnectionFlowImpl_Factory create(Provider<Context> contextProvider) {
    return new ConnectionFlowImpl_Factory(contextProvider);
  }

  // Static builder for callers that already hold a Context, so no provider is involved.
  public static ConnectionFlowImpl newInstance(Context context) {
    return new ConnectionFlowImpl(context);
  }
}
