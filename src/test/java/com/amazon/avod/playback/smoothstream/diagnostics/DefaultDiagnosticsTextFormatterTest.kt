/*
 * Tests two DefaultDiagnosticsTextFormatter lines: the CDN summary and the heuristics summary.
 * context() builds a ContentSessionContext proxy that answers only getHeuristics, and its
 * Heuristics proxy answers only getSettingsId. Every other call on either proxy returns null. The
 * CDN test fills a DiagnosticDataCollector's lists directly. The heuristics test sets
 * DeviceResources strategies in upper case and expects them shown in lower case.
 */
package com.amazon.avod.playback.smoothstream.diagnostics

import com.amazon.avod.content.ContentSessionContext
import com.amazon.avod.content.dash.quality.heuristic.Heuristics
import com.amazon.avod.playback.capability.DeviceResources
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class DefaultDiagnosticsTextFormatterTest {
    /** A context with no content URL selector and heuristics running with [settingsId]. */
    private fun context(settingsId: String?): ContentSessionContext {
        // With a null settingsId no Heuristics proxy is made, so getHeuristics answers null.
        val heuristics = settingsId?.let { id ->
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Heuristics::class.java)) { _, method, _ ->
                if (method.name == "getSettingsId") id else null
            } as Heuristics
        }
        return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ContentSessionContext::class.java)) { _, method, _ ->
            if (method.name == "getHeuristics") heuristics else null
        } as ContentSessionContext
    }

    @Test
    fun cdnInfoShowsTheLastDownloadAndTheLastCdnSwitch() {
        val collector = DiagnosticDataCollector(context(null))
        // An empty collector shows N/A for the CDN name and dashes for both numbers.
        assertEquals("CDN: N/A (- Kbps, - ms)", DefaultDiagnosticsTextFormatter.formattedCdnInfoText(collector))

        collector.diagnosticDataPoints.add(DiagnosticDataPoint(800_000.0, 5_000_000))
        // Only the last data point and the last CDN switch appear. The values are truncated, not
        // rounded: 2_500_999.0 shows as 2500 Kbps and 1_999_999 as 1 ms.
        collector.diagnosticDataPoints.add(DiagnosticDataPoint(2_500_999.0, 1_999_999))
        collector.cdnSwitchedDataPoints.add(CdnSwitchedDataPoint("cdnA"))
        collector.cdnSwitchedDataPoints.add(CdnSwitchedDataPoint("cdnB"))
        assertEquals("CDN: cdnB (2500 Kbps, 1 ms)", DefaultDiagnosticsTextFormatter.formattedCdnInfoText(collector))
    }

    @Test
    fun heuristicTextSplitsTheSettingsIdIntoMiyagiAndCluster() {
        val deviceResources = DeviceResources.getInstance()
        deviceResources.setTimeoutStrategy("FIXED")
        deviceResources.setReviewProgressStrategy("OFF")

        // For "abc--west_1_2", the text before "--" gives Miyagi abc. The text after it, with the
        // final "_2" dropped, gives Cluster west_1.
        assertEquals("Heuristics: null, Miyagi: abc, Cluster: west_1, Timeout: fixed, Review: off",
                DefaultDiagnosticsTextFormatter.formattedHeuristicText(context("abc--west_1_2"), deviceResources))
        // "abc_7" has no "--", so Miyagi is the text before the final underscore and Cluster is
        // Legacy.
        assertEquals("Heuristics: null, Miyagi: abc, Cluster: Legacy, Timeout: fixed, Review: off",
                DefaultDiagnosticsTextFormatter.formattedHeuristicText(context("abc_7"), deviceResources))
        // Without heuristics the line shows Miyagi NA and Cluster Legacy.
        assertEquals("Heuristics: null, Miyagi: NA, Cluster: Legacy, Timeout: fixed, Review: off",
                DefaultDiagnosticsTextFormatter.formattedHeuristicText(context(null), deviceResources))
    }
}
