/*
 * Dagger factory that turns a Context into a ConnectionFlow through
 * CoreModule.INSTANCE.provideConnectionFlow; QualifierMetadata shows the context input is the
 * ApplicationContext-qualified binding rather than an activity.
 */
package com.lorberia.thrive.common.hilt;

import android.content.Context;
import com.lorberia.thrive.internet.ConnectionFlow;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CoreModule_ProvideConnectionFlowFactory implements Factory<ConnectionFlow> {
  private final Provider<Context> contextProvider;

  public CoreModule_ProvideConnectionFlowFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectionFlow get() {
    // Each get reads the context provider and makes a new module call; no scope is recorded, so
    // nothing here ties callers to one flow.
    return provideConnectionFlow(contextProvider.get());
  }

  public static CoreModule_ProvideConnectionFlowFactory create(Provider<Context> contextProvider) {
    return new CoreModule_ProvideConnectionFlowFactory(contextProvider);
  }

  public static ConnectionFlow provideConnectionFlow(Context context) {
    return Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.provideConnectionFlow(context));
  }
}
