/*
 * Names the two cohort moves, UPGRADE and DOWNGRADE, as a closed set.
 */
package com.lorberia.thrive.domain.model.user

enum class CohortAction {
    UPGRADE,
    DOWNGRADE
}
