/*
 * Adapts a (T, T) -> Int function to Comparator, passing each compare call straight to it.
 */
package com.lorberia.thrive.domain.usecase.home

private class FunctionComparator<T>(
    private val function: (T, T) -> Int,
) : Comparator<T> {
    override fun compare(e1: T, e2: T): Int {
        return function(e1, e2)
    }
}
