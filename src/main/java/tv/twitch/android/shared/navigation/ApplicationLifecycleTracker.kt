/*
 * Sends app-open and app-background analytics events. appOpen first lets UpgradeChecker refresh
 * its state and sends an immediate first-open event on a fresh install. It then puts referrer,
 * installer, CPU ABI, screen density and intent query values into one map, which goes to both
 * AnalyticsTracker and BranchAppOpenTracker. Referrer properties set through addReferrerProperties
 * are used in place of the provider's. appBackground clears them, so the next open asks the
 * provider again unless new ones are added.
 */
package tv.twitch.android.shared.navigation

import android.app.Activity
import android.os.Build

import javax.inject.Inject
import javax.inject.Singleton

import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.branch.BranchAppOpenTracker
import tv.twitch.android.shared.preferences.UpgradeChecker
import tv.twitch.android.shared.referrer.ReferrerProperties
import tv.twitch.android.shared.referrer.ReferrerPropertiesProvider
import tv.twitch.android.util.StringUtils

@Singleton
class ApplicationLifecycleTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val upgradeChecker: UpgradeChecker,
    private val branchAppOpenTracker: BranchAppOpenTracker,
    private val referrerPropertiesProvider: ReferrerPropertiesProvider
) {
    /**
     * When this is null, appOpen asks ReferrerPropertiesProvider for fresh referrer values.
     */
    private var referrerProperties: ReferrerProperties? = null

    companion object {
        const val APP_OPEN = "app_open"
        const val APP_BACKGROUND = "app_background"
        const val FIRST_APP_OPEN = "first_app_open"
        const val KEY_REFERRER_LAUNCHER = "referrer_launcher"
        const val KEY_REFERRER_URL = "referrer_url"
        const val KEY_INSTALL_SOURCE = "install_source"
        const val KEY_PRIMARY_ABI = "primary_abi"
        const val KEY_SECONDARY_ABI = "secondary_abi"
        const val KEY_SCREEN_DENSITY = "screen_density"
        const val KEY_MEDIUM = "medium"
        const val KEY_CONTENT = "content"
        const val KEY_NOTIFICATION_ID = "notification_id"
    }

    fun addReferrerProperties(referrerProperties: ReferrerProperties) {
        this.referrerProperties = referrerProperties
    }

    /**
     * onActive runs before isFreshInstall is read, so the fresh-install check sees any status
     * update that onActive makes.
     */
    fun appOpen(activity: Activity) {
        // Update upgrade status if needed
        upgradeChecker.onActive(activity)

        // Track the first app open right away on a fresh install
        if (upgradeChecker.isFreshInstall()) {
            analyticsTracker.trackEventImmediate(FIRST_APP_OPEN)
        }

        val properties = HashMap<String, Any?>()

        // Add referrer properties, if there are any.
        val referrerProperties = referrerProperties ?: referrerPropertiesProvider.updateProperties(activity)
        properties[KEY_REFERRER_LAUNCHER] = referrerProperties.referrerLauncher
        properties[KEY_REFERRER_URL] = referrerProperties.referrerUrl

        // Expose install source
        val packageManager = activity.packageManager
        // This is null when the package manager is missing. getInstallerPackageName may also
        // return null, for example when the app was not installed from a store.
        properties[KEY_INSTALL_SOURCE] = packageManager?.getInstallerPackageName(activity.packageName)

        // Log CPU ABI(s)
        properties[KEY_PRIMARY_ABI] = if (StringUtils.isEmpty(Build.CPU_ABI)) "unknown" else Build.CPU_ABI
        // Both ABI entries fall back to the literal string "unknown" when the build value is
        // empty.
        properties[KEY_SECONDARY_ABI] = if (StringUtils.isEmpty(Build.CPU_ABI2)) "unknown" else Build.CPU_ABI2

        // Log screen density
        val displayMetrics = activity.resources?.displayMetrics
        // This is an Int such as 480, or null when the resources are unavailable.
        properties[KEY_SCREEN_DENSITY] = displayMetrics?.densityDpi

        // Log medium, content and notification id present in the intent.
        properties[KEY_MEDIUM] = activity.intent?.data?.getQueryParameter("tt_medium")
        // These three entries are null when the intent, its data URI or the query parameter is
        // absent. The keys are still added with null values.
        properties[KEY_CONTENT] = activity.intent?.data?.getQueryParameter("tt_content")
        properties[KEY_NOTIFICATION_ID] = activity.intent?.data?.getQueryParameter("tt_notification_id")

        // The same map, null entries included, goes to both trackers.
        analyticsTracker.trackEvent(APP_OPEN, properties)
        branchAppOpenTracker.trackAppOpen(properties)
    }

    fun appBackground() {
        // Background events carry the tracker's session properties, not the app-open map.
        analyticsTracker.trackEvent(APP_BACKGROUND, analyticsTracker.appSessionProperties)

        // This makes the next appOpen fall back to the provider unless addReferrerProperties is
        // called first.
        referrerProperties = null
    }
}
