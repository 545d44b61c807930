package com.lorberia.thrive.screens.home.game.gamearea

import com.lorberia.thrive.databinding.FragmentGameBinding
import com.lorberia.thrive.domain.model.user.totalMeditations

internal fun FragmentGame.updateUserGameStats(binding: FragmentGameBinding) {
    // Every planted tree counts; missing forest info shows 0.
    val treeSize = homeViewModel.forestInfoFlow.value?.trees?.size ?: 0
    val totalMinutes = homeViewModel.meditationMinutes.value
    with(homeViewModel){
        binding.gameStats.tvTotalMeditations.text =  dayCompletionMap.value.totalMeditations().toString()
        binding.gameStats.tvTotalTime.text = totalMinutes.toUserGameStatTime()
        binding.gameStats.tvTotalTrees.text = treeSize.toString()
    }

}

// Meditation minutes as shown in the stats: "45m", or "2h 5m" from an hour on.
private fun Long.toUserGameStatTime(): String {
    val hours = this / 60
    val minutes = this % 60
    return if (hours > 0) "${hours}h ${minutes}m" else "${minutes}m"
}
