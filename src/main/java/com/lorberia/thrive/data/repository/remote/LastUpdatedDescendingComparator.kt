/*
 * Orders progress entities newest first: passing o2 before o1 to compareValues reverses the
 * ascending lastUpdatedMs order.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.entity.user.UserProgressEntity

import kotlin.comparisons.compareValues

class LastUpdatedDescendingComparator : Comparator<UserProgressEntity> {
    override fun compare(o1: UserProgressEntity, o2: UserProgressEntity): Int {
        return compareValues(o2.lastUpdatedMs, o1.lastUpdatedMs)
    }
}
