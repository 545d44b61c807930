/*
 * Private function object whose message appends the given map's toString, for example {1=true,
 * 2=false}.
 */
package com.lorberia.thrive.screens.home

private class UpdateSectionRanksDayCompletionLog(private val dayCompletionMap: Map<Int, @JvmSuppressWildcards Boolean>) : () -> String {
    override fun invoke(): String {
        return "updateSectionRanks - updateDayCompletionMap $dayCompletionMap"
    }
}
