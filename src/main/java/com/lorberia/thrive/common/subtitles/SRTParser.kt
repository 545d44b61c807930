package com.lorberia.thrive.common.subtitles

import java.nio.charset.Charset
import java.util.regex.Pattern

/** What a reader of .srt subtitle files needs: the file's charset and its cue line patterns. */
object SRTParser {

    val charset: Charset = Charsets.UTF_8

    /** The cue index line, a number alone on its line; group 1 is the number. */
    val numberPattern: Pattern = Pattern.compile("^\\s*(\\d+)\\s*$")

    /** The timing line "HH:MM:SS,mmm --> HH:MM:SS,mmm"; group 1 is the start, group 2 the end. */
    val timePattern: Pattern = Pattern.compile("(\\d{2}:\\d{2}:\\d{2},\\d{3})\\s*-->\\s*(\\d{2}:\\d{2}:\\d{2},\\d{3})")
}
