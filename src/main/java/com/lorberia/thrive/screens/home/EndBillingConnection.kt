/*
 * Delegates to c() on the given activity's billingClient.
 */
package com.lorberia.thrive.screens.home

private fun endBillingConnection(activity: HomeActivity) = activity.billingClient.c()
