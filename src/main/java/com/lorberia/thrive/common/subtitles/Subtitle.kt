/*
 * Holds one subtitle cue: its raw start and end strings, its millisecond times and a link to the
 * next cue, so cues form a singly linked chain.
 */
package com.lorberia.thrive.common.subtitles

class Subtitle {
    var id: Int = 0
    var startTime: String? = null
    var endTime: String? = null
    var text: String? = null
    var timeIn: Long = 0
    var timeOut: Long = 0
    /**
     * nextSubtitle takes part in toString, equals and hashCode below, so each of them recurses
     * through the rest of the chain, and two cues are equal only when their whole remaining chains
     * match.
     */
    var nextSubtitle: Subtitle? = null

    override fun toString(): String {
        return ("Subtitle(id=" + id + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", text=" + this.text + ", timeIn=" + this.timeIn +
            ", timeOut=" + this.timeOut + ", nextSubtitle=" + this.nextSubtitle + ")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Subtitle) return false
        val other = other
        if (this.id != other.id) return false
        if (this.startTime != other.startTime) return false
        if (this.endTime != other.endTime) return false
        if (this.text != other.text) return false
        if (this.timeIn != other.timeIn) return false
        if (this.timeOut != other.timeOut) return false
        return this.nextSubtitle == other.nextSubtitle
    }

    override fun hashCode(): Int {
        var result = 0
        result = result * 31 + this.id
        result = result * 31 + (this.startTime?.hashCode() ?: 0)
        result = result * 31 + (if (this.endTime == null) 0 else this.endTime.hashCode())
        result = result * 31 + (if (this.text == null) 0 else this.text.hashCode())
        // Folds the 64-bit value into an int by xoring its high and low halves, as Long.hashCode
        // does; e.g. 2^32 + 5 gives 1 xor 5 = 4.
        result = result * 31 + ((this.timeIn xor (this.timeIn ushr 32)).toInt())
        result = result * 31 + ((this.timeOut xor (this.timeOut ushr 32)).toInt())
        result = result * 31 + (if (this.nextSubtitle == null) 0 else this.nextSubtitle.hashCode())
        return result
    }
}
