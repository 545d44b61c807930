package com.lorberia.thrive.screens.home.game.gamearea

import com.lorberia.thrive.databinding.FragmentGameBinding
import com.lorberia.thrive.domain.model.user.totalMeditations

internal fun FragmentGame.updateUserGameStats(binding: FragmentGameBinding) {
    // One map entry is excluded from the count, so 5 entries show 4 trees; missing forest info
    // shows 0.
    val treeSize = homeViewModel.forestInfoFlow.value?.treeMap?.size?.minus(1) ?: 0
    val totalMinutes = homeViewModel.meditationMinutesState.value
    with(homeViewModel){
        binding.layoutGameStats.tvTotalMeditations.text =  surveysState.value.totalMeditations().toString()
        binding.layoutGameStats.tvTotalTime.text = totalMinutes.toUserGameStatTime()
        binding.layoutGameStats.tvTotalTrees.text = treeSize.toString()
    }

}
