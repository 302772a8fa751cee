/*
 * Supplies the app's version name and code through IBuildConfig, and exposes a session token that
 * is read from the injected store only when the debug configuration is enabled; in every other
 * case the token is an empty string.
 */
package tv.twitch.android.app.consumer

import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.buildconfig.IBuildConfig
import tv.twitch.android.core.buildconfig.TrustedTwitchSessionTokenStore

class TwitchAppBuildConfig(
    private val trustedTwitchSessionTokenStore: TrustedTwitchSessionTokenStore
) : IBuildConfig {
    override val versionName = BuildConfigUtil.getVersionNumber()
    override val versionCode = 1906016

    override val trustedTwitchSessionToken: String
        get() {
            val debugConfigOverride = ""
            // The stored token is only used in debug configurations without a built-in override
            if (BuildConfigUtil.isDebugConfigEnabled() && debugConfigOverride.isEmpty()) {
                // If the store has no token, the getter falls back to an empty string, so callers
                // always get a non-null value.
                return trustedTwitchSessionTokenStore.getTrustedTwitchSessionToken() ?: ""
            }
            return ""
        }
}
