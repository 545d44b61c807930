/*
 * Marks in-app update helpers as lifecycle observers, adding no members.
 */
package com.lorberia.thrive.inapp.update

import androidx.lifecycle.LifecycleObserver

interface InAppUpdateHelper : LifecycleObserver
