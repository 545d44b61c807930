/*
 * Binds the generic Repository contract to BackgroundSounds, with Int as its second type argument.
 */
package com.lorberia.thrive.domain.repository

import com.lorberia.thrive.models.preferences.BackgroundSounds

interface BackgroundSoundsRepository : Repository<BackgroundSounds, Int>
