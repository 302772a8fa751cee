package tv.twitch.android.network

import io.norvomex.sdk.logger.LogEvent

/**
 * Tracks the bot-protection SDK: its start-up time and the headers it gives login, sign-up and
 * integrity-token requests.
 */
interface NorvoMexTracker {
    fun startSdkInitTimer()

    fun trackSdkLatencyReady()

    fun trackSdkLatencyFailed()

    fun trackLoginAttemptGetHeader()

    fun trackLoginFailedGetHeader(error: Throwable)

    fun trackSignUpFailedGetHeader(error: Throwable)

    fun trackIntegrityTokenAttemptGetHeader()

    fun trackIntegrityTokenFailedGetHeader(error: Throwable)

    fun trackSDKLog(logEvent: LogEvent)
}
