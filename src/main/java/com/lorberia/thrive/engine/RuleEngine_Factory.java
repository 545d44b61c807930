/*
 * Dagger factory for RuleEngine, which is built with its no-argument constructor and then
 * field-injected. get() creates the bare instance and hands it, with one value from each of the
 * three providers, to the static setters on RuleEngine_MembersInjector. The fields are therefore
 * still unset while the RuleEngine constructor runs, and are only filled in before the instance is
 * returned.
 */
package com.lorberia.thrive.engine;

import com.lorberia.thrive.engine.domain.usecase.RuleService;
import com.lorberia.thrive.engine.domain.usecase.UserRuleService;
import com.lorberia.thrive.helpers.FirebaseConfigManager;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RuleEngine_Factory implements Factory<RuleEngine> {
  private final Provider<RuleService> ruleServiceProvider;

  private final Provider<UserRuleService> userRuleServiceProvider;

  private final Provider<FirebaseConfigManager> configManagerProvider;

  // Private, so create() is the only way to obtain this factory.
  private RuleEngine_Factory(Provider<RuleService> ruleServiceProvider,
      Provider<UserRuleService> userRuleServiceProvider,
      Provider<FirebaseConfigManager> configManagerProvider) {
    this.ruleServiceProvider = ruleServiceProvider;
    this.userRuleServiceProvider = userRuleServiceProvider;
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public RuleEngine get() {
    // Creates the object first; the three injections below write its fields afterwards.
    RuleEngine instance = newInstance();
    RuleEngine_MembersInjector.injectRuleService(instance, ruleServiceProvider.get());
    RuleEngine_MembersInjector.injectUserRuleService(instance, userRuleServiceProvider.get());
    RuleEngine_MembersInjector.injectConfigManager(instance, configManagerProvider.get());
    return instance;
  }

  public static RuleEngine_Factory create(Provider<RuleService> ruleServiceProvider,
      Provider<UserRuleService> userRuleServiceProvider,
      Provider<FirebaseConfigManager> configManagerProvider) {
    return new RuleEngine_Factory(ruleServiceProvider, userRuleServiceProvider, configManagerProvider);
  }

  // Returns an instance whose rule service, user rule service and config manager are all still
  // unset.
  public static RuleEngine newInstance() {
    return new RuleEngine();
  }
}
