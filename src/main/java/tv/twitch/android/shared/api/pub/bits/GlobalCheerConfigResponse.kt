/*
 * Represents a global cheer config fetch as either the loaded config or the throwable that stopped
 * it.
 */
package tv.twitch.android.shared.api.pub.bits

import tv.twitch.android.models.bits.GlobalCheerConfig

sealed class GlobalCheerConfigResponse {
    data class Success(val globalCheerConfig: GlobalCheerConfig) : GlobalCheerConfigResponse()
    data class Error(val throwable: Throwable) : GlobalCheerConfigResponse()
}
