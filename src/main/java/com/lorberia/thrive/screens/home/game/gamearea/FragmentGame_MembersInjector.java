/*
 * Members injector for FragmentGame with an empty body, so injectMembers changes nothing on the
 * instance.
 */
package com.lorberia.thrive.screens.home.game.gamearea;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class FragmentGame_MembersInjector implements MembersInjector<FragmentGame> {
    @Override
    public void injectMembers(FragmentGame instance) {
    }
}
