/*
 * Starts the ComScore analytics SDK the first time consent status is reported, and afterwards only
 * updates the consent label. Each change is routed to enable or disable. Both branches check the
 * isInitialized flag, so Analytics.start runs once, with the consent bit already set as a
 * persistent label. Later calls in either direction overwrite that label with "1" or "0". Debug
 * builds can show the resulting state as a toast.
 */
package tv.twitch.android.core.comscore

import android.content.Context
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.shared.analytics.AnalyticsDebugToaster
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger
import tv.twitch.android.util.ToastUtil

/**
 * Class responsible for integrating ComScore Analytics.
 */
@Singleton
class ComScoreManager @Inject constructor(
    private val analyticsDebugToaster: AnalyticsDebugToaster,
    private val context: Context,
    private val toastUtil: ToastUtil
) {
    /**
     * This flag is set once in initialize and never reset, so every later consent change only
     * rewrites the label instead of starting the SDK again.
     */
    private var isInitialized = false

    /**
     * Method responsible for enabling/disabling ComScore library according to user's ad consent status.
     */
    fun onGdprConsentStatusChanged(isAdConsentGranted: Boolean) {
        if (isAdConsentGranted) {
            enableComScore()
        } else {
            disableComScore()
        }
    }

    private fun enableComScore() {
        Logger.d(LogTag.COM_SCORE, "Enable ComScore library")
        if (isInitialized) {
            // The SDK is already running, so only the persistent consent label changes, here to
            // "1".
            Analytics.getConfiguration().setPersistentLabel(CONSENT_KEY, getConsentValue(true))
        } else {
            initialize(isConsentGranted = true)
        }
        maybeShowComScoreToast(true)
    }

    private fun disableComScore() {
        Logger.d(LogTag.COM_SCORE, "Disable ComScore Library")
        if (isInitialized) {
            // A denial after start also keeps the SDK running and just sets the label to "0".
            Analytics.getConfiguration().setPersistentLabel(CONSENT_KEY, getConsentValue(false))
        } else {
            initialize(isConsentGranted = false)
        }
        maybeShowComScoreToast(false)
    }

    private fun initialize(isConsentGranted: Boolean) {
        // The flag is set before configuring and starting the SDK, so a repeated call goes to the
        // label-update path.
        isInitialized = true

        val persistentLabels = mutableMapOf<String, String>()
        // The consent value is put into the publisher configuration so that the first start
        // already carries it. A start with denied consent therefore begins with "0".
        persistentLabels[CONSENT_KEY] = getConsentValue(isConsentGranted)

        val publisherConfig = PublisherConfiguration.Builder()
            .persistentLabels(persistentLabels)
            .publisherId(CUSTOMER_C2_KEY)
            .build()

        // The application name, version and client must be configured before Analytics.start is
        // called below.
        Analytics.getConfiguration().setApplicationName(APP_NAME)
        Analytics.getConfiguration().setApplicationVersion(BuildConfigUtil.getVersionNumber())
        Analytics.getConfiguration().addClient(publisherConfig)

        Analytics.start(context)
    }

    /**
     * Converts the consent status into the consent bit value.
     *
     * Parameters
     * True for value 1;
     * False for value 0.
     */
    private fun getConsentValue(isConsentGranted: Boolean): String {
        return if (isConsentGranted) {
            "1"
        } else {
            "0"
        }
    }

    private fun maybeShowComScoreToast(isConsentGranted: Boolean) {
        // A toast is shown only when both the debug build config and the analytics debug toast
        // setting are enabled.
        if (BuildConfigUtil.isDebugConfigEnabled() && analyticsDebugToaster.isDebugAnalyticsToastEnabled()) {
            toastUtil.showToast("Is ComScore Enabled: $isConsentGranted")
        }
    }

    companion object {
        /**
         * This is the label key under which the "1"/"0" consent bit is stored.
         */
        private const val CONSENT_KEY = "cs_ucfr"
        private const val CUSTOMER_C2_KEY = "YOUR_COMSCORE_PUBLISHER_ID"
        private const val APP_NAME = "Example App for Android"
    }
}
