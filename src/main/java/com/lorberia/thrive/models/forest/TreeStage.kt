/*
 * Growth stage read and written by the Tree adapter by constant name.
 */
package com.lorberia.thrive.models.forest

enum class TreeStage {
    STAGE_1
}
