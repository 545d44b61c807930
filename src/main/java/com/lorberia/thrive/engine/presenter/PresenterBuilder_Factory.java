/*
 * Builds PresenterBuilder objects in two steps: the no-argument constructor runs first, and then
 * the TemplateService is written into the object's field through PresenterBuilder_MembersInjector.
 * Because of that order, the templateService field is still unset while the constructor runs.
 */
package com.lorberia.thrive.engine.presenter;

import com.lorberia.thrive.engine.domain.usecase.TemplateService;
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
public final class PresenterBuilder_Factory implements Factory<PresenterBuilder> {
  private final Provider<TemplateService> templateServiceProvider;

  private PresenterBuilder_Factory(Provider<TemplateService> templateServiceProvider) {
    this.templateServiceProvider = templateServiceProvider;
  }

  @Override
  public PresenterBuilder get() {
    PresenterBuilder instance = newInstance();
    // This must follow newInstance(): field injection needs an existing object, and the caller
    // receives the object only after the field is set.
    PresenterBuilder_MembersInjector.injectTemplateService(instance, templateServiceProvider.get());
    return instance;
  }

  public static PresenterBuilder_Factory create(Provider<TemplateService> templateServiceProvider) {
    return new PresenterBuilder_Factory(templateServiceProvider);
  }

  public static PresenterBuilder newInstance() {
    return new PresenterBuilder();
  }
}
