/*
 * Plays a raw-resource video, named by the "video_uri" argument, in a dialog with a seek bar and
 * elapsed and total time labels. onCreate reads the arguments and onCreateView inflates the views
 * and wires the seek bar. onViewCreated resolves the resource, reads its duration to set the seek
 * bar maximum and the total label, and on prepare starts looping playback plus a VideoTimer that
 * advances the elapsed label each second. onDetach cancels that timer.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.media.MediaPlayer.OnPreparedListener
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.DialogFragment
import com.lorberia.thrive.R
import java.io.IOException

open class DialogPlayVideo : DialogFragment() {
    var videoView: VideoView?= null
    var videoProgress: Int = 0
    var videoUri: String = ""
    var timer: CountDownTimer? = null
    var seekBar: SeekBar? = null
    var currentTimeView: TextView? = null
    var durationView: TextView? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val v: View = inflater.inflate(R.layout.video_play_dialog, container, false)

        val videoView: VideoView = v.findViewById(R.id.videoView)
        this.videoView = videoView
        seekBar = v.findViewById(R.id.seekBar)
        currentTimeView = v.findViewById(R.id.current_item_time)
        durationView = v.findViewById(R.id.item_time)

        // Places the video surface above the window so it is visible inside the dialog.
        videoView.setZOrderOnTop(true)
        videoView.setBackgroundColor(Color.TRANSPARENT)
        videoView.visibility = View.VISIBLE
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
               // Only user drags seek. The bar's maximum is the duration in milliseconds, so
               // progress maps straight onto seekTo's millisecond position.
               if (fromUser) {
                   videoProgress =  progress
                   videoView.seekTo(videoProgress)
               }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
        return v
    }

    override fun onStart() {
        super.onStart()

        var window: Window? = dialog?.window
        if (window != null) {
            window?.let {
                it.setGravity(Gravity.CENTER)
                it?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
                val wlp: WindowManager.LayoutParams = window.attributes
                wlp.windowAnimations = R.style.AppTheme_Slide
                // Full screen width, with the height wrapping the content.
                it.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                isCancelable = true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getIdentifier returns 0 when no raw resource has that name, giving a path that ends in
        // "/0".
        var path: String = "android.resource://" + requireContext().packageName + "/" +
                requireContext().resources.getIdentifier(videoUri, "raw",
                    requireContext().packageName)
        val videoUri = Uri.parse(path)
        videoView!!.setVideoURI(videoUri)
        // Duration is in milliseconds. It falls back to 0 when the metadata is absent or an
        // IOException occurs; other exceptions are not caught here.
        val finalDuration = try {
            val mmr = MediaMetadataRetriever().apply {
                setDataSource(requireActivity(), videoUri)
            }
            val duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            mmr.release()
            duration?.toInt() ?: 0
        } catch (ex: IOException) {
            ex.printStackTrace()
            0
        }
        seekBar?.max = finalDuration
        // Formats as minutes and seconds, e.g. 95000 ms gives "01:35" and 61000 ms gives "01:01".
        val finalDate = String.format("%02d:%02d", finalDuration / 60000, finalDuration % 60000 / 1000)
        durationView?.text = finalDate
        // One-element arrays let VideoTimer change the same counters this method initialised, so
        // elapsed time starts at 00:00.
        val seconds = intArrayOf(0)
        val minutes = intArrayOf(0)
        var curentDate = String.format("%02d:%02d", minutes[0], seconds[0])
        currentTimeView!!.text = curentDate

        videoView!!.setOnPreparedListener(object : OnPreparedListener {
            override fun onPrepared(mp: MediaPlayer?) {
                // Stored in the field so onDetach can cancel it; it ticks once per second over the
                // player's duration.
                timer = VideoTimer(
                    this@DialogPlayVideo,
                    mp!!.duration.toLong(), seconds, minutes
                )
                mp!!.isLooping = true
                mp!!.start()
                timer!!.start()
            }
        })

        videoView!!.setOnCompletionListener { dismiss() }

    }

    /**
     * Cancelling stops ticks that would otherwise write to this dialog's views after it detaches.
     */
    override fun onDetach() {
        super.onDetach()
        timer?.cancel()
        timer = null
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        val window: Window? = dialog.window
        // requestFeature must run before content is added, so it is done here, before
        // onCreateView's view is attached.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        return  dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The defaults are 1 and an empty name when the arguments lack these keys.
            videoProgress = it.getInt("video_progress", 1)
            videoUri = it.getString("video_uri", "")
        }
    }
}
