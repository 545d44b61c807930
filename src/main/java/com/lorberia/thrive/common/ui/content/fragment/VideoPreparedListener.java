/*
 * Resumes video playback in a DialogPlayVideo once the player is prepared. It seeks the video to
 * the dialog's saved videoProgress, sets the seek bar to the same value and starts playback. It
 * then starts a DialogPlayVideo$1 timer built from the video duration and the marker and timing
 * arrays. The arrays are kept by reference, not copied.
 */
package com.lorberia.thrive.common.ui.content.fragment;

import android.media.MediaPlayer;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final DialogPlayVideo dialog;
    public final int[] markers;
    public final int[] timings;

    public VideoPreparedListener(DialogPlayVideo dialog, int[] markers, int[] timings) {
        this.dialog = dialog;
        this.markers = markers;
        this.timings = timings;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        int[] finalMarkers = this.markers;
        int[] finalTimings = this.timings;
        DialogPlayVideo dialog = this.dialog;
        dialog.videoView.requestFocus();
        // The seek happens before start, so playback begins at the saved position rather than at
        // 0.
        dialog.videoView.seekTo(dialog.videoProgress);
        dialog.seekBar.setProgress(dialog.videoProgress);
        dialog.videoView.start();
        // The duration is read only now, after preparation; the started timer replaces whatever
        // dialog.timer held before.
        dialog.timer = new DialogPlayVideo$1(dialog, dialog.videoView.getDuration(), finalMarkers, finalTimings).start();
    }

}
