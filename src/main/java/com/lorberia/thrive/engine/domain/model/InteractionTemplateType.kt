/*
 * Defines three template kinds, each paired with a type string equal to its name.
 */
package com.lorberia.thrive.engine.domain.model

enum class InteractionTemplateType(val type: String) {
  FULL_PAGE("FULL_PAGE"),
  RATING("RATING"),
  BOTTOM_SHEET("BOTTOM_SHEET")
}
