/*
 * Fills the templateService field of an existing PresenterBuilder. injectMembers() fetches a
 * TemplateService from the stored provider and delegates to the static injectTemplateService().
 * PresenterBuilder_Factory also calls that static method directly, so both paths perform the same
 * assignment.
 */
package com.lorberia.thrive.engine.presenter;

import com.lorberia.thrive.engine.domain.usecase.TemplateService;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PresenterBuilder_MembersInjector implements MembersInjector<PresenterBuilder> {
  private final Provider<TemplateService> templateServiceProvider;

  private PresenterBuilder_MembersInjector(Provider<TemplateService> templateServiceProvider) {
    this.templateServiceProvider = templateServiceProvider;
  }

  public static MembersInjector<PresenterBuilder> create(Provider<TemplateService> templateServiceProvider) {
    return new PresenterBuilder_MembersInjector(templateServiceProvider);
  }

  @Override
  public void injectMembers(PresenterBuilder instance) {
    injectTemplateService(instance, templateServiceProvider.get());
  }

  @InjectedFieldSignature("com.lorberia.thrive.engine.presenter.PresenterBuilder.templateService")
  public static void injectTemplateService(PresenterBuilder instance, TemplateService templateService) {
    // This is a direct field write, so the field cannot be private; the annotation above names
    // that field, and a later call simply overwrites the earlier value.
    instance.templateService = templateService;
  }
}
