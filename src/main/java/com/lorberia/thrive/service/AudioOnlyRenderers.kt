/*
 * An ExoPlayer renderers factory for audio-only playback. It contributes no video renderers. Its
 * audio renderers are built by the parent factory but are handed a DefaultAudioSink whose
 * AudioTrack buffer is sized by a provider with a raised minimum PCM duration. The audioSink the
 * player passes in is ignored in favour of that sink.
 */
package com.lorberia.thrive.service

import android.content.Context
import android.os.Handler
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.audio.DefaultAudioSink
import com.google.android.exoplayer2.audio.DefaultAudioTrackBufferSizeProvider
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.audio.AudioSink
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector

class AudioOnlyRenderers(context: Context) : DefaultRenderersFactory(context) {
    /**
     * The empty body leaves out without video renderers, so the player has nothing to render video
     * tracks with.
     */
    override fun buildVideoRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        eventHandler: Handler,
        eventListener: VideoRendererEventListener,
        allowedVideoJoiningTimeMs: Long,
        out: ArrayList<Renderer>
    ) {
        // Do not build video renderers.
    }
    override fun buildAudioRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        audioSink: AudioSink,
        eventHandler: Handler,
        eventListener: AudioRendererEventListener,
        out: ArrayList<Renderer>
    ) {
        val bufferSizeProviderBuilder = DefaultAudioTrackBufferSizeProvider.Builder()
        // The minimum PCM buffer is raised to 3 seconds (3000000 microseconds).
        bufferSizeProviderBuilder.setMinPcmBufferDurationUs(3000000)
        val bufferSizeProvider = bufferSizeProviderBuilder.build();
        // Apart from the buffer size provider, the sink keeps its builder defaults.
        val sink =
            DefaultAudioSink.Builder().setAudioTrackBufferSizeProvider(bufferSizeProvider).build()

        // The parent fills out with its standard audio renderers, but they all write to the custom
        // sink instead of the audioSink argument.
        super.buildAudioRenderers(
            context,
            extensionRendererMode,
            mediaCodecSelector,
            enableDecoderFallback,
            sink,
            eventHandler,
            eventListener,
            out
        )
    }
}
