/*
 * A second TypeToken subclass that captures LevelModel the same way as LevelStore$1.
 */
package com.lorberia.thrive.store.game;

import com.google.common.reflect.TypeToken;
import com.lorberia.thrive.domain.model.level.LevelModel;

class LevelStore$2 extends TypeToken<LevelModel> {
}
