package tv.twitch.android.core.buildconfig

import android.os.Process

/**
 * The build's configuration: its type and flavour, and what follows from them.
 */
object BuildConfigUtil {
    private const val BUILD_TYPE = "release"
    private const val RELEASE_CHANNEL = "production"
    private const val STORE = "google"
    private const val VERSION_NUMBER = "19.6.1"

    @JvmStatic
    fun isDebugConfigEnabled(): Boolean = BUILD_TYPE == "debug"

    @JvmStatic
    fun isAlpha(): Boolean = RELEASE_CHANNEL == "alpha"

    @JvmStatic
    fun isBeta(): Boolean = RELEASE_CHANNEL == "beta"

    @JvmStatic
    fun isAmazonBuild(): Boolean = STORE == "amazon"

    /**
     * Builds made to verify the ads' Open Measurement sessions.
     */
    val isOmVerificationEnabled: Boolean
        get() = BUILD_TYPE == "omVerification"

    /**
     * The ads identity service's app key. This build carries none, so the ad identity
     * registration refuses to start.
     */
    val amazonId: String = ""

    /**
     * Bug reports are taken from debug, alpha and beta builds.
     */
    @JvmStatic
    fun bugReportingEnabled(): Boolean = isDebugConfigEnabled() || isAlpha() || isBeta()

    /**
     * Debug options show in debug builds, and for staff in alpha and beta builds.
     */
    fun shouldShowDebugOptions(isStaff: Boolean): Boolean =
        isDebugConfigEnabled() || (isStaff && (isAlpha() || isBeta()))

    @JvmStatic
    fun is64Bit(): Boolean = Process.is64Bit()

    @JvmStatic
    fun is32Bit(): Boolean = !is64Bit()

    @JvmStatic
    fun getLinuxKernelVersion(): String? = System.getProperty("os.version")

    @JvmStatic
    fun getVersionNumber(): String = VERSION_NUMBER

    /**
     * The host of the REST API.
     */
    fun getApiDomain(): String = "api.streaming.example"

    /**
     * The host of the GraphQL server.
     */
    val gqlDomain: String = "gql.streaming.example"

    /**
     * The host and port of the local mock server that debug builds can point their requests at.
     */
    val mockServerEndpoint: String = "localhost:8443"

    val mockGqlServerUrl: String
        get() = "https://$mockServerEndpoint/gql"
}
