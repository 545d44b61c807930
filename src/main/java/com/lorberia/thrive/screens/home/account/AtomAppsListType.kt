/*
 * Captures the generic type List<AtomApp> as a Gson TypeToken, so Gson can read JSON into a typed
 * list despite type erasure.
 */
package com.lorberia.thrive.screens.home.account

import com.google.gson.reflect.TypeToken
import com.lorberia.thrive.models.accounts.AtomApp

internal class AtomAppsListType : TypeToken<List<AtomApp>>()
