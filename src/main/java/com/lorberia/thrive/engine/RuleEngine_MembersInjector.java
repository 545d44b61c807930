/*
 * Dagger members injector that fills three fields of an already constructed RuleEngine.
 * injectMembers() takes one value from each provider and writes it through the static inject
 * methods. RuleEngine_Factory calls those same static methods directly, so they are the single
 * place where these fields are assigned. Because they assign the fields directly, the fields must
 * stay non-private to code in this package. Each @InjectedFieldSignature records the field a
 * method writes.
 */
package com.lorberia.thrive.engine;

import com.lorberia.thrive.engine.domain.usecase.RuleService;
import com.lorberia.thrive.engine.domain.usecase.UserRuleService;
import com.lorberia.thrive.helpers.FirebaseConfigManager;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class RuleEngine_MembersInjector implements MembersInjector<RuleEngine> {
  private final Provider<RuleService> ruleServiceProvider;

  private final Provider<UserRuleService> userRuleServiceProvider;

  private final Provider<FirebaseConfigManager> configManagerProvider;

  /**
   * Private; instances come only from create().
   */
  private RuleEngine_MembersInjector(Provider<RuleService> ruleServiceProvider,
      Provider<UserRuleService> userRuleServiceProvider,
      Provider<FirebaseConfigManager> configManagerProvider) {
    this.ruleServiceProvider = ruleServiceProvider;
    this.userRuleServiceProvider = userRuleServiceProvider;
    this.configManagerProvider = configManagerProvider;
  }

  public static MembersInjector<RuleEngine> create(Provider<RuleService> ruleServiceProvider,
      Provider<UserRuleService> userRuleServiceProvider,
      Provider<FirebaseConfigManager> configManagerProvider) {
    return new RuleEngine_MembersInjector(ruleServiceProvider, userRuleServiceProvider, configManagerProvider);
  }

  /**
   * Injection order is rule service, user rule service, then config manager, and each provider is
   * queried once per call.
   */
  @Override
  public void injectMembers(RuleEngine instance) {
    injectRuleService(instance, ruleServiceProvider.get());
    injectUserRuleService(instance, userRuleServiceProvider.get());
    injectConfigManager(instance, configManagerProvider.get());
  }

  @InjectedFieldSignature("com.lorberia.thrive.engine.RuleEngine.ruleService")
  public static void injectRuleService(RuleEngine instance, RuleService ruleService) {
    // Plain field assignment: no null check, and any earlier value is overwritten.
    instance.ruleService = ruleService;
  }

  @InjectedFieldSignature("com.lorberia.thrive.engine.RuleEngine.userRuleService")
  public static void injectUserRuleService(RuleEngine instance, UserRuleService userRuleService) {
    instance.userRuleService = userRuleService;
  }

  @InjectedFieldSignature("com.lorberia.thrive.engine.RuleEngine.configManager")
  public static void injectConfigManager(RuleEngine instance, FirebaseConfigManager configManager) {
    instance.configManager = configManager;
  }
}
