package com.lorberia.thrive;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory registered for AppDataModel.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppDataModel_Factory implements Factory<AppDataModel> {
   /**
    * get always throws, so nothing can obtain an AppDataModel through this factory.
    */
   @Override
   public final Object get() {
      throw null;
   }
}
