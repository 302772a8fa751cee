/*
 * Sizes and kilobit-per-second bitrates from which IvsBroadcastSession builds the SDK broadcast
 * configuration.
 */
package tv.twitch.android.shared.broadcast.ivs.sdk.broadcast

import tv.twitch.android.provider.experiments.helpers.BroadcastType

data class IvsSessionConfig(
    val broadcastType: BroadcastType,
    val videoWidth: Int,
    val videoHeight: Int,
    val initialBitrateKbps: Int,
    val maxBitrateKbps: Int,
)
