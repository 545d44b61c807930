/*
 * Counts up elapsed time for DialogPlayVideo, ticking each second for the given length, advancing
 * the shared minute and second counters and writing them as mm:ss into the dialog's current-time
 * label.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.os.CountDownTimer

internal class VideoTimer(
    var videoFragment: DialogPlayVideo,
    totalMillis: Long,
    var seconds: IntArray,
    var minutes: IntArray
) : CountDownTimer(totalMillis, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // At 00:59, the next tick gives 60, which rolls over to 01:00.
        val second = ++seconds[0]
        if (second == 60) {
            minutes[0]++
            seconds[0] = 0
        }
        var curentDate = String.format("%02d:%02d", minutes[0], seconds[0])

        videoFragment.currentTimeView!!.text = curentDate
        val curentSecond = videoFragment.videoView!!.currentPosition
    }

    override fun onFinish() {}
}
