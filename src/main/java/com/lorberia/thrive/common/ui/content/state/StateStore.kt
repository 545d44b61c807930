package com.lorberia.thrive.common.ui.content.state

import java.util.regex.Pattern

interface StateStore {
  fun put(key: String, value: String?)

  operator fun get(key: String): String?

  companion object {
    // Matches a dollar sign followed by word characters, such as "$name", only when the dollar is
    // not preceded by a word character.
    val placeholderPattern: Pattern = Pattern.compile("\\B\\$\\w+")

    val entries = mutableMapOf<String, String?>()
  }
}
