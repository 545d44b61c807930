package com.lorberia.thrive.common.ui.content.state

import java.util.regex.Matcher

/** Finds placeholders using regex and substitutes them with values from the [stateStore] */
fun substitute(stateStore: StateStore?, block: String?): String? {
  // Null, blank text or a missing store returns the input unchanged.
  if (block.isNullOrBlank() || stateStore == null) {
    return block
  }

  val buff = StringBuffer()
  val matcher = StateStore.placeholderPattern.matcher(block)

  while (matcher.find()) {
    val match = matcher.group()
    // The dollar is dropped so the lookup key is the bare name, e.g. "$name" becomes "name".
    val variable = match.substringAfter("$", missingDelimiterValue = match)
    val value = stateStore[variable]
    // Unknown placeholders get no replacement, so appendTail keeps them verbatim in the output,
    // e.g. "$missing" stays as is.
    if (value != null) {
      // Quoting stops a "$" or backslash inside the value from being read as a group reference.
      matcher.appendReplacement(buff, Matcher.quoteReplacement(value))
    }
  }
  matcher.appendTail(buff)

  return buff.toString()
}
