/*
 * Subclasses Guava's TypeToken so that LevelModel is captured as a type at runtime.
 */
package com.lorberia.thrive.store.game;

import com.google.common.reflect.TypeToken;
import com.lorberia.thrive.domain.model.level.LevelModel;

class LevelStore$1 extends TypeToken<LevelModel> {
}
