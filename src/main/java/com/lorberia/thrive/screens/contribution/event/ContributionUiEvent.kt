/*
 * Defines the closed set of user actions on the contribution screen, so a `when` over them can
 * cover every case.
 */
package com.lorberia.thrive.screens.contribution.event

import com.lorberia.thrive.screens.contribution.ContributionModel

sealed interface ContributionUiEvent {
    object OnBackClick : ContributionUiEvent
    /**
     * Both this event and OnPurchaseClick carry the chosen contribution model.
     */
    data class OnItemSelect(val contributionModel: ContributionModel) : ContributionUiEvent
    data class OnPurchaseClick(val contributionModel: ContributionModel) : ContributionUiEvent
}
