/*
 * Builds a one-line diagnostics summary of a playback session from a DiagnosticDataCollector, its
 * ContentSessionContext, DeviceResources, the playback config and the Build constants.
 * formattedDiagnosticsString calls one section formatter per field and joins the fifteen results
 * with " | " through a fixed format string, so argument order there fixes section order. Each
 * section is an override that can also be called alone. The audio and video sections look up the
 * quality level at the current consumption head and show its 1-based rank among the sorted levels.
 */
package com.amazon.avod.playback.smoothstream.diagnostics

import android.os.Build
import com.amazon.avod.content.ContentSessionContext
import com.amazon.avod.content.config.SmoothStreamingPlaybackConfig
import com.amazon.avod.content.smoothstream.manifest.QualityLevel
import com.amazon.avod.content.smoothstream.manifest.StreamIndex
import com.amazon.avod.content.smoothstream.manifest.VideoQualityLevel
import com.amazon.avod.content.urlvending.ContentUrl
import com.amazon.avod.media.TimeSpan
import com.amazon.avod.media.playback.ContentType
import com.amazon.avod.playback.capability.DeviceResources
import com.amazon.avod.util.DataUnit
import com.google.common.base.Strings
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

object DefaultDiagnosticsTextFormatter : DiagnosticsTextFormatter {

    override fun formattedDiagnosticsString(collector: DiagnosticDataCollector, deviceResources: DeviceResources, config: SmoothStreamingPlaybackConfig): String {
        // Locale.US fixes the decimal separator and digits in every numeric section, whatever the
        // device locale is.
        val locale = Locale.US
        val context = collector.context
        // Fifteen placeholders match fifteen arguments in order. A new section needs both a
        // placeholder and an argument: too few arguments makes String.format throw
        // MissingFormatArgumentException, and extra arguments are silently dropped.
        val formatString = "Diagnostics: %s | %s | %s | %s | %s | %s | %s | %s | %s | %s | %s | %s | %s | %s | %s"

        val deliveryProtocol = formattedDeliveryProtocolText(context)

        val videoStreamText = formattedVideoStreamText(collector, deviceResources)
        val audioStreamText = formattedAudioStreamText(collector)
        val bufferingCountText = formattedBufferingCountText(collector.bufferingCount)
        val javaHeapText = formattedJavaHeapText(deviceResources)
        val nativeHeapText = formattedNativeHeapText(deviceResources)
        val droppedFramesText = formattedDroppedFramesText(collector)
        val rendererDrmSchemeText = formattedRendererDrmSchemeText(collector)
        val deviceProfileNameText = formattedDeviceProfileNameText(deviceResources)
        // The Build constants are passed in so formattedDeviceModelText works on plain strings.
        val deviceModelText = formattedDeviceModelText(manufacturer = Build.MANUFACTURER, model = Build.MODEL)
        val sessionTypeText = formattedSessionTypeText(context = collector.context)
        val cdnInfoText = formattedCdnInfoText(collector)
        val contentType = formattedContentTypeText(deviceResources, config)
        val heuristicsInfo = formattedHeuristicText(context, deviceResources)
        val manifestUrlText = formattedManifestUrlText(context)

        return String.format(locale, formatString, deliveryProtocol, videoStreamText, audioStreamText, bufferingCountText,
                javaHeapText, nativeHeapText, droppedFramesText, rendererDrmSchemeText, deviceProfileNameText,
                deviceModelText, sessionTypeText, cdnInfoText, contentType, heuristicsInfo, manifestUrlText)
    }

    override fun formattedDeliveryProtocolText(context: ContentSessionContext): String {
        // A missing selector, current URL or url becomes an empty string before the check, and any
        // URL that isDashUrl rejects is labelled smooth.
        val manifestUrl = context.contentUrlSelector?.currentContentUrl?.url.orEmpty()
        val deliveryProtocol = if (ContentUrl.isDashUrl(manifestUrl)) "dash" else "smooth"
        return "Delivery Protocol: $deliveryProtocol"
    }

    override fun formattedContentTypeText(deviceResources: DeviceResources, config: SmoothStreamingPlaybackConfig): String {
        // Live content adds the delay behind the live head, the manifest's minimum update period
        // and the config refresh threshold. That threshold is turned from milliseconds into
        // TimeSpan seconds, so 30000 ms prints as 30. Any other content type prints only its enum
        // name.
        val formattedContentType = if (ContentType.isLive(deviceResources.contentType)) {
            String.format(
                    Locale.US,
                    "%s (DBL: %d, MinUpdPeriod: manifest %d /config %d, RefreshForLegacy: %s)",
                    deviceResources.contentType.name,
                    deviceResources.delayBehindLiveHeadInSeconds,
                    deviceResources.minimumUpdatePeriodInSeconds,
                    TimeSpan.fromMilliseconds(config.minUpdatePeriodToEnableManifestRefreshThresholdMillis).totalSeconds,
                    config.multiPeriodManifestSupportForLegacyLiveStreamsEnabled.toString()
            )
        } else {
            deviceResources.contentType.name
        }
        return "Content Type: $formattedContentType"
    }

    override fun formattedSessionTypeText(context: ContentSessionContext): String {
        return "Session Type: ${context.sessionType}"
    }

    override fun formattedBufferingCountText(bufferingCount: Int): String {
        return "Buffering Count: $bufferingCount"
    }

    override fun formattedCdnInfoText(collector: DiagnosticDataCollector): String {
        val context = collector.context
        // Only the newest data point is shown. An empty list prints "-" for both rate and latency.
        val (downloadRateText, latencyText) = collector.diagnosticDataPoints
                .takeUnless { it.isEmpty() }
                ?.let {
                    val point = it.last()
                    // The kilobit value is cut to a Long, so the rate prints without a fraction.
                    val kiloBitPerSec = DataUnit.BITS.toKiloBits(point.downloadRate).toLong().toString()
                    // TimeUnit truncates, so 12,345,678 ns prints as 12 ms.
                    val latency = TimeUnit.NANOSECONDS.toMillis(point.latencyInNanos).toString()
                    Pair(kiloBitPerSec, latency)
                }
                ?: Pair("-", "-")
        // The name from the last CDN switch wins. If there is no switch, or its newCdn is null,
        // the selector's current CDN is used, then "N/A".
        val cdnName = collector.cdnSwitchedDataPoints
                .takeUnless { it.isEmpty() }
                ?.last()
                ?.newCdn
                ?: context.contentUrlSelector?.currentContentUrl?.cdnName ?: "N/A"
        return String.format(Locale.US, "CDN: %s (%s Kbps, %s ms)", cdnName, downloadRateText, latencyText)
    }

    override fun formattedDeviceModelText(manufacturer: String, model: String): String {
        return "Device Model: $manufacturer $model"
    }

    override fun formattedDeviceProfileNameText(deviceResources: DeviceResources): String {
        // A null profile name leaves the label with nothing after it.
        return "Device Profile Name: ${deviceResources.deviceProfileName ?: ""}"
    }

    override fun formattedJavaHeapText(deviceResources: DeviceResources): String {
        // %.2f needs both values to be floating point. They are already in megabytes.
        return String.format(Locale.US, "Java heap: %.2f MB / %.2f MB",
                deviceResources.currentApplicationMemoryUsageInMB,
                deviceResources.applicationMaxHeapSizeMaxHeapSizeInMB)
    }

    override fun formattedNativeHeapText(deviceResources: DeviceResources): String {
        // Native sizes arrive in bytes and are converted to megabytes before formatting.
        return String.format(Locale.US, "Native heap: %.2f MB / %.2f MB",
                DataUnit.BYTES.toMegaBytes(deviceResources.nativeHeapUsedSizeInBytes),
                DataUnit.BYTES.toMegaBytes(deviceResources.nativeHeapMaxSizeInBytes))
    }

    override fun formattedManifestUrlText(context: ContentSessionContext): String {
        val manifestUrl = context.contentUrlSelector?.currentContentUrl?.url.orEmpty()
        return "Manifest URL: $manifestUrl"
    }

    override fun formattedDroppedFramesText(collector: DiagnosticDataCollector): String {
        // Decoder and renderer drops are summed into one count.
        val totalDropCount = collector.totalDecoderDroppedCount + collector.totalRendererDroppedCount
        return String.format(Locale.US, "Frames Dropped: %d", totalDropCount)
    }

    override fun formattedRendererDrmSchemeText(collector: DiagnosticDataCollector): String {
        val rendererScheme = collector.rendererScheme.orEmpty()
        val drmScheme = collector.drmScheme.orEmpty()
        return String.format(Locale.US, "Renderer Scheme: %s | Drm Scheme: %s", rendererScheme, drmScheme)
    }

    override fun formattedHeuristicText(context: ContentSessionContext, deviceResources: DeviceResources): String {
        // A missing heuristics object or settingsId becomes "NA", which then falls through to the
        // no-match defaults.
        val settingsId = context.heuristics?.settingsId ?: "NA"
        val matcher = MIYAGI_INFO_REGEX.matcher(settingsId)
        // Default for ids the pattern does not match: the text before the first underscore, with
        // cluster left as Legacy. For example, "gamma_x" gives Miyagi "gamma".
        var miyagiName = settingsId.split("_")[0]
        var cluster: String = "Legacy"
        // find() accepts a match anywhere in the id. Because of greedy backtracking, group 1 ends
        // at the last "--" that still leaves a cluster and suffix. So "alpha--beta_v2" gives
        // Miyagi "alpha" and cluster "beta", and "a--b--c_d_e" gives "a--b" and "c_d".
        if (matcher.find()) {
            miyagiName = matcher.group(1) ?: ""
            // The cluster replaces Legacy only when group 2 exists and is non-empty.
            if (matcher.groupCount() > 1 && !Strings.isNullOrEmpty(matcher.group(2))) {
                cluster = matcher.group(2) ?: ""
            }
        }

        // Strategy names are lowercased with Locale.US so locale rules such as Turkish dotted i
        // cannot change the text.
        return String.format(Locale.US, "Heuristics: %s, Miyagi: %s, Cluster: %s, Timeout: %s, Review: %s",
                deviceResources.heuristicAlgorithm, miyagiName, cluster,
                deviceResources.timeoutStrategy.lowercase(Locale.US), deviceResources.reviewProgressStrategy.lowercase(Locale.US))
    }

    override fun formattedAudioStreamText(collector: DiagnosticDataCollector): String {
        val context = collector.context
        val audioStreamIndex = context.streamSelections.audioStream
        val audioBitrate = collector.lastAudioBitrate

        val consumptionHead = context.state.getConsumptionHead(audioStreamIndex.index)
        val currentAudioQuality = audioStreamIndex.getQualityLevelGreaterThanEqual(context.state.getConsumptionHead(audioStreamIndex.index), audioBitrate)
        // A null quality level returns "A: Invalid Quality" at once through the elvis return.
        val audioQualityStringFormat = qualityStringFormat(currentAudioQuality ?: return "A: Invalid Quality", audioStreamIndex, consumptionHead, audioBitrate)
        return String.format(Locale.US, "A: %s", audioQualityStringFormat)
    }

    override fun formattedVideoStreamText(collector: DiagnosticDataCollector, deviceResources: DeviceResources): String {
        val context = collector.context
        val videoStreamIndex = context.streamSelections.videoStream
        val streamIndex = videoStreamIndex.index
        val videoBitrate = collector.lastVideoBitrate

        val consumptionHead = context.state.getConsumptionHead(streamIndex)
        val framesPerSecond = collector.framesPerSecond
        val currentVideoQuality = videoStreamIndex.getQualityLevelGreaterThanEqual(context.state.getConsumptionHead(streamIndex), videoBitrate)

        // The smart cast lets width and height be read. A null level, or a level that is not a
        // VideoQualityLevel, prints "V: Invalid Quality".
        return if(currentVideoQuality is VideoQualityLevel) {
            val resolution = "${currentVideoQuality.maxWidth}x${currentVideoQuality.maxHeight}"
            val isHdr = if(videoStreamIndex.isHdr) "HDR" else "SDR"
            val videoQualityStringFormat = qualityStringFormat(currentVideoQuality, videoStreamIndex, consumptionHead, videoBitrate)

            // framesPerSecond must be floating point for %.3f, which prints three decimals, e.g.
            // 23.976 fps.
            String.format(Locale.US, "V: %s %s %s %.3f fps %s",
                    videoQualityStringFormat, resolution, isHdr, framesPerSecond, deviceResources.tunneledPlaybackInfo)
        } else {
            "V: Invalid Quality"
        }
    }

    /**
     * Integer division truncates the bitrate, so 1,499,999 bps shows as 1499 kbps. The result
     * reads like "<fourCC> 1499 kbps (3/6)", where the count is the number of sorted levels at the
     * consumption head.
     */
    private fun qualityStringFormat( qualityLevel: QualityLevel, streamIndex: StreamIndex, consumptionHead: Int, bitrate: Int): String {
        return String.format(Locale.US, "%s %d kbps (%d/%d)", qualityLevel.fourCC,
                bitrate / 1000, findIndex(streamIndex, consumptionHead, qualityLevel), streamIndex.getSortedQualityLevels(consumptionHead).size)
    }

    // 1-based position of the quality level among the sorted levels, or -1 if absent
    private fun findIndex(streamIndex: StreamIndex, consumptionHead: Int, qualityLevel: QualityLevel): Int {
        // The levels are fetched for the same consumption head as the count in
        // qualityStringFormat, so rank and total refer to the same list.
        val levels = streamIndex.getSortedQualityLevels(consumptionHead)
        for (i in levels.indices) {
            // This compares identity, not equality, so an equal but separate instance counts as
            // absent and yields -1.
            if (qualityLevel === levels[i]) {
                return i + 1
            }
        }
        return -1
    }

    // Settings ids of the form <miyagi>--<cluster>_<suffix>
    private val MIYAGI_INFO_REGEX = Pattern.compile("(\\S+)--(\\S+)_\\S+")
}
