package tv.twitch.android.core.buildconfig

/**
 * The version and settings of the app build in use.
 */
interface IBuildConfig {
    val versionName: String
    val versionCode: Int
    val trustedTwitchSessionToken: String

    fun isDebugConfigEnabled(): Boolean = BuildConfigUtil.isDebugConfigEnabled()

    fun isAmazonBuild(): Boolean = BuildConfigUtil.isAmazonBuild()
}
