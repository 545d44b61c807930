package com.lorberia.thrive.screens.home

// Helper comparator for distinctUntilChanged to compare both elements of the Pair
internal val FavoriteStateComparator: (Pair<Boolean, String>, Pair<Boolean, String>) -> Boolean =
    { old, new ->
        old.first == new.first && old.second == new.second
    }
