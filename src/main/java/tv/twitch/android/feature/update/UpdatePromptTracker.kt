/*
 * Sends analytics events for each step of the in-app update prompt: the install status changes,
 * the download prompt being shown, tapped, dismissed or failing, and the install prompt being
 * shown, tapped or dismissed. Every public method follows the same path. It turns the target
 * version code into a readable version string with getTargetAppVersion, then builds a property map
 * and passes it to AnalyticsTracker.trackEvent under the single event name update_prompt. The
 * update_prompt_action property tells the steps apart. The class keeps no state of its own, so the
 * methods can be called in any order.
 */
package tv.twitch.android.feature.update

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker

class UpdatePromptTracker @Inject constructor(private val analyticsTracker: AnalyticsTracker) {

    /**
     * This is the only method whose version code cannot be null, so its target_app_version can be
     * null only when the decoded major digit is below 8.
     */
    fun trackInstallStatusUpdated(targetAppVersionCode: Int, installStatusCode: Int, isInitialInstallStatusCode: Boolean) {
        val targetAppVersion = getTargetAppVersion(targetAppVersionCode)
        // The isInitial flag is sent as is, so the receiver of these events can tell the first
        // status reported apart from the later changes.
        analyticsTracker.trackEvent(
            UPDATE_PROMPT,
            mapOf(
                UPDATE_PROMPT_ACTION to INSTALL_STATUS_UPDATED,
                TARGET_APP_VERSION to targetAppVersion,
                TARGET_APP_VERSION_CODE to targetAppVersionCode,
                INSTALL_STATUS_CODE to installStatusCode,
                IS_INITIAL_INSTALL_STATUS_CODE to isInitialInstallStatusCode
            )
        )
    }

    fun trackDownloadImpression(targetAppVersionCode: Int, dismissCount: Int) {
        val targetAppVersion = getTargetAppVersion(targetAppVersionCode)
        analyticsTracker.trackEvent(
            UPDATE_PROMPT,
            mapOf(
                UPDATE_PROMPT_ACTION to DOWNLOAD_IMPRESSION,
                TARGET_APP_VERSION to targetAppVersion,
                TARGET_APP_VERSION_CODE to targetAppVersionCode,
                DISMISS_COUNT to dismissCount
            )
        )
    }

    /**
     * A null version code is not rejected here. It produces a null target_app_version, and the
     * null code itself also goes into the map.
     */
    fun trackDownloadTap(targetAppVersionCode: Int?, dismissCount: Int, downloadCode: Int) {
        val targetAppVersion = getTargetAppVersion(targetAppVersionCode)
        analyticsTracker.trackEvent(
            UPDATE_PROMPT,
            mapOf(
                UPDATE_PROMPT_ACTION to DOWNLOAD_TAP,
                TARGET_APP_VERSION to targetAppVersion,
                TARGET_APP_VERSION_CODE to targetAppVersionCode,
                DISMISS_COUNT to dismissCount,
                DOWNLOAD_CODE to downloadCode
            )
        )
    }

    /**
     * The action is sent as download_dismissed, not with a word matching the method name, so
     * anything that reads these events must look for that value.
     */
    fun trackDownloadDeclined(targetAppVersionCode: Int?, dismissCount: Int, downloadCode: Int) {
        val targetAppVersion = getTargetAppVersion(targetAppVersionCode)
        analyticsTracker.trackEvent(
            UPDATE_PROMPT,
            mapOf(
                UPDATE_PROMPT_ACTION to DOWNLOAD_DISMISSED,
                TARGET_APP_VERSION to targetAppVersion,
                TARGET_APP_VERSION_CODE to targetAppVersionCode,
                DISMISS_COUNT to dismissCount,
                DOWNLOAD_CODE to downloadCode
            )
        )
    }

    fun trackDownloadFailed(targetAppVersionCode: Int?, dismissCount: Int, downloadCode: Int) {
        val targetAppVersion = getTargetAppVersion(targetAppVersionCode)
        analyticsTracker.trackEvent(
            UPDATE_PROMPT,
            mapOf(
                UPDATE_PROMPT_ACTION to DOWNLOAD_FAILED,
                TARGET_APP_VERSION to targetAppVersion,
                TARGET_APP_VERSION_CODE to targetAppVersionCode,
                DISMISS_COUNT to dismissCount,
                DOWNLOAD_CODE to downloadCode
            )
        )
    }

    /**
     * The property set is the same as in trackDownloadFailed. The two events differ only in the
     * action value, so the caller decides which one applies.
     */
    fun trackDownloadFailedUnknown(targetAppVersionCode: Int?, dismissCount: Int, downloadCode: Int) {
        val targetAppVersion = getTargetAppVersion(targetAppVersionCode)
        analyticsTracker.trackEvent(
            UPDATE_PROMPT,
            mapOf(
                UPDATE_PROMPT_ACTION to DOWNLOAD_FAILED_UNKNOWN,
                TARGET_APP_VERSION to targetAppVersion,
                TARGET_APP_VERSION_CODE to targetAppVersionCode,
                DISMISS_COUNT to dismissCount,
                DOWNLOAD_CODE to downloadCode
            )
        )
    }

    /**
     * The install events carry the dismiss count but no download code.
     */
    fun trackInstallTap(targetAppVersionCode: Int?, dismissCount: Int) {
        val targetAppVersion = getTargetAppVersion(targetAppVersionCode)
        analyticsTracker.trackEvent(
            UPDATE_PROMPT,
            mapOf(
                UPDATE_PROMPT_ACTION to INSTALL_TAP,
                TARGET_APP_VERSION to targetAppVersion,
                TARGET_APP_VERSION_CODE to targetAppVersionCode,
                DISMISS_COUNT to dismissCount
            )
        )
    }

    fun trackInstallImpression(targetAppVersionCode: Int?, dismissCount: Int) {
        val targetAppVersion = getTargetAppVersion(targetAppVersionCode)
        analyticsTracker.trackEvent(
            UPDATE_PROMPT,
            mapOf(
                UPDATE_PROMPT_ACTION to INSTALL_IMPRESSION,
                TARGET_APP_VERSION to targetAppVersion,
                TARGET_APP_VERSION_CODE to targetAppVersionCode,
                DISMISS_COUNT to dismissCount
            )
        )
    }

    fun trackInstallDismiss(targetAppVersionCode: Int?, dismissCount: Int) {
        val targetAppVersion = getTargetAppVersion(targetAppVersionCode)
        analyticsTracker.trackEvent(
            UPDATE_PROMPT,
            mapOf(
                UPDATE_PROMPT_ACTION to INSTALL_DISMISSED,
                TARGET_APP_VERSION to targetAppVersion,
                TARGET_APP_VERSION_CODE to targetAppVersionCode,
                DISMISS_COUNT to dismissCount
            )
        )
    }

    /**
     * The keys and action values are sent as literal strings, so renaming any of them changes what
     * the analytics backend receives.
     */
    companion object {
        private const val UPDATE_PROMPT = "update_prompt"
        private const val UPDATE_PROMPT_ACTION = "update_prompt_action"
        private const val TARGET_APP_VERSION = "target_app_version"
        private const val TARGET_APP_VERSION_CODE = "target_app_version_code"
        private const val INSTALL_STATUS_CODE = "install_status_code"
        private const val IS_INITIAL_INSTALL_STATUS_CODE = "is_initial_install_status_code"
        private const val DISMISS_COUNT = "dismiss_count"
        private const val DOWNLOAD_CODE = "download_code"
        private const val INSTALL_STATUS_UPDATED = "install_status_updated"
        private const val DOWNLOAD_IMPRESSION = "download_impression"
        private const val DOWNLOAD_TAP = "download_tap"
        private const val DOWNLOAD_DISMISSED = "download_dismissed"
        private const val DOWNLOAD_FAILED = "download_failed"
        private const val DOWNLOAD_FAILED_UNKNOWN = "download_failed_unknown"
        private const val INSTALL_TAP = "install_tap"
        private const val INSTALL_IMPRESSION = "install_impression"
        private const val INSTALL_DISMISSED = "install_dismissed"

        /**
         * Decodes the version code by integer division from the right. The last digit is dropped,
         * then two digits are taken for patch, two for minor and one for major. For example,
         * 812034 becomes 81203, giving patch 3, then 812 gives minor 12, then 8 gives major 8,
         * which yields "8.12.3".
         */
        fun getTargetAppVersion(versionCode: Int?): String? {

            // The version code holds major, minor and patch digits, followed by one extra digit.
            if (versionCode == null) {
                // A null code gives a null version, so the event still goes out with empty version
                // fields.
                return null
            }
            val patch = versionCode / 10 % 100
            val minor = versionCode / 10 / 100 % 100
            // The % 10 keeps only one major digit. For example, 1812034 also decodes to major 8,
            // because the leading 1 is discarded.
            val major = versionCode / 10 / 100 / 100 % 10
            // Codes that decode to a major version below 8, including small or negative numbers,
            // give null instead of a version string.
            if (major < 8) {
                return null
            }
            // Minor and patch are not zero-padded, so 812034 gives "8.12.3", not "8.12.03".
            return "$major.$minor.$patch"
        }
    }
}
