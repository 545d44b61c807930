/*
 * Gives Gson a type token for a list of strings.
 */
package com.lorberia.thrive.store

import com.google.gson.reflect.TypeToken

class RewardTextTypeToken : TypeToken<List<String>>()
