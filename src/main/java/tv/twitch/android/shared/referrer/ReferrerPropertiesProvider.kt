package tv.twitch.android.shared.referrer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable

import io.reactivex.Flowable

import javax.inject.Inject
import javax.inject.Singleton

import tv.twitch.android.core.mvp.presenter.StateObserver

/**
 * Provides referrer properties (referrer url and launcher) gathered from an activity's intent to other classes
 * that need them.
 *
 * Usage: call [updateProperties] with the activity to rebuild and publish the properties; observers receive them
 * through [observeProperties].
 */
@Singleton
class ReferrerPropertiesProvider @Inject constructor() {

    private val propertiesStateObserver = StateObserver<ReferrerProperties>()

    /**
     * Updates and returns the latest referrerProperties
     */
    fun updateProperties(activity: Activity): ReferrerProperties {
        return buildProperties(activity).also {
            // Publish the same instance that is returned, so the caller and observers agree.
            propertiesStateObserver.pushState(it)
        }
    }

    fun observeProperties(): Flowable<ReferrerProperties> = propertiesStateObserver.stateObserver()

    /**
     * Builds a [ReferrerProperties] object with the launcher responsible for referring and the url data of the
     * activity's intent, accessed using [Activity.getIntent].
     */
    private fun buildProperties(activity: Activity): ReferrerProperties {
        // toString() on a null data URI gives "null" rather than null.
        return ReferrerProperties(getReferrerLauncherString(activity), activity.intent?.data.toString())
    }

    /**
     * Returns the host name if the referrer is an http(s) url, or the referring package if the referrer is an
     * "android-app" uri (except "com.google.appcrawler"). The referrer is taken from [Activity.getReferrer] where
     * available, otherwise from the intent's referrer extras.
     *
     * Returns null if we can't read the responsible app.
     */
    private fun getReferrerLauncherString(activity: Activity): String? {
        // A parcelable under EXTRA_REFERRER that is not a Uri counts as absent.
        var referrer: Uri? = activity.intent?.getParcelableExtra<Parcelable>(Intent.EXTRA_REFERRER) as? Uri
        val referrerName = activity.intent?.getStringExtra(Intent.EXTRA_REFERRER_NAME)
        // On API 22 and up, Activity.getReferrer() replaces the extra entirely, and may itself be
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            referrer = activity.referrer
        } else if (referrer == null && referrerName != null) {
            referrer = Uri.parse(referrerName)
        }

        if ("http" == referrer?.scheme || "https" == referrer?.scheme) {
            return referrer.host
        } else if ("android-app" == referrer?.scheme) {
            // Any IllegalArgumentException while reading the authority yields null instead of
            // propagating.
            return try {
                val referrerPackage = referrer.authority
                // Launches by this crawler package report no launcher.
                if ("com.google.appcrawler" == referrerPackage) {
                    null
                } else referrerPackage
            } catch (e: IllegalArgumentException) {
                null
            }
        }
        // Other schemes, or no referrer at all, report no launcher.
        return null
    }

    companion object
}
