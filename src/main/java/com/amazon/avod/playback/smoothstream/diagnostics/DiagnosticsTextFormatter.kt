/*
 * Declares the text sections of the diagnostic overlay. Each method turns one source into the
 * string for one section: the collector's samples, the content session context, the device
 * resources or the streaming config. formattedDiagnosticsString takes a collector, device
 * resources and config together, while each of the other methods takes only the inputs its section
 * needs.
 */
package com.amazon.avod.playback.smoothstream.diagnostics

import com.amazon.avod.content.ContentSessionContext
import com.amazon.avod.content.config.SmoothStreamingPlaybackConfig
import com.amazon.avod.playback.capability.DeviceResources

/**
 * Formats the diagnostic overlay's text, one section a method.
 */
interface DiagnosticsTextFormatter {
    fun formattedDiagnosticsString(collector: DiagnosticDataCollector, deviceResources: DeviceResources, config: SmoothStreamingPlaybackConfig): String

    fun formattedDeliveryProtocolText(context: ContentSessionContext): String

    fun formattedContentTypeText(deviceResources: DeviceResources, config: SmoothStreamingPlaybackConfig): String

    fun formattedSessionTypeText(context: ContentSessionContext): String

    /**
     * Takes the count itself rather than the collector, so the caller chooses which count to
     * format.
     */
    fun formattedBufferingCountText(bufferingCount: Int): String

    fun formattedCdnInfoText(collector: DiagnosticDataCollector): String

    /**
     * Takes the manufacturer and model as plain strings rather than device resources, so the
     * caller decides where they come from.
     */
    fun formattedDeviceModelText(manufacturer: String, model: String): String

    fun formattedDeviceProfileNameText(deviceResources: DeviceResources): String

    fun formattedJavaHeapText(deviceResources: DeviceResources): String

    fun formattedNativeHeapText(deviceResources: DeviceResources): String

    fun formattedManifestUrlText(context: ContentSessionContext): String

    fun formattedDroppedFramesText(collector: DiagnosticDataCollector): String

    fun formattedRendererDrmSchemeText(collector: DiagnosticDataCollector): String

    fun formattedHeuristicText(context: ContentSessionContext, deviceResources: DeviceResources): String

    fun formattedAudioStreamText(collector: DiagnosticDataCollector): String

    /**
     * Unlike the audio section, the video section also takes device resources.
     */
    fun formattedVideoStreamText(collector: DiagnosticDataCollector, deviceResources: DeviceResources): String
}
