/*
 * Orders PurchaseHistoryRecord values by purchaseTime, newest first. Any other element type fails
 * the cast with ClassCastException.
 */
package com.lorberia.thrive.service

import com.android.billingclient.api.PurchaseHistoryRecord

import java.util.Comparator

class PurchaseHistoryRecordDescendingComparator<T> : Comparator<T> {
    /**
     * The parameters are swapped. For a first record at time 100 and a second at 200, compare
     * returns a positive value, so the 200 record sorts first.
     */
    override fun compare(o2: T, o1: T): Int {
        val purchaseHistoryRecord2 = o1 as PurchaseHistoryRecord
        val purchaseHistoryRecord1 = o2 as PurchaseHistoryRecord
        return compareValues(
            purchaseHistoryRecord2.purchaseTime,
            purchaseHistoryRecord1.purchaseTime
        )
    }
}
