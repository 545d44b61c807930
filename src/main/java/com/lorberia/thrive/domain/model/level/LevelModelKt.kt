/*
 * Target quantity is the range width: for example, rangeMin 10 and rangeMax 25 give 15.
 */
@file:JvmName("LevelModelKt")

package com.lorberia.thrive.domain.model.level

inline val LevelModel.targetQuantity: Int
    get() = (rangeMax - rangeMin).toInt()
