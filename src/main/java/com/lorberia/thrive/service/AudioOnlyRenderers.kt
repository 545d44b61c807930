package com.lorberia.thrive.service

import android.content.Context
import android.os.Handler
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.audio.DefaultAudioSink
import com.google.android.exoplayer2.audio.DefaultAudioTrackBufferSizeProvider
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.microsoft.clarity.b8.b

/**
 * Only audio renderers are built, so video tracks in a stream are never decoded.
 */
class AudioOnlyRenderers(context: Context) : DefaultRenderersFactory(context) {
    override fun buildVideoRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: b,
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
        mediaCodecSelector: b,
        enableDecoderFallback: Boolean,
        audioSink: DefaultAudioSink,
        eventHandler: Handler,
        eventListener: AudioRendererEventListener,
        out: ArrayList<Renderer>
    ) {
        val bufferSizeProviderBuilder = DefaultAudioTrackBufferSizeProvider.Builder()
        // Sets a field of the builder to 3000000; it stays as written here.
        bufferSizeProviderBuilder.a = 3000000
        val bufferSizeProvider = bufferSizeProviderBuilder.build();
        // This sink replaces the audioSink passed in, which is not used further.
        val sink =
            DefaultAudioSink.Builder().setAudioTrackBufferSizeProvider(bufferSizeProvider).build()

        // Renderers are added to out by the base factory, only with the custom sink swapped in.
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
