/*
 * Gates Sprig surveys behind an experiment and locale check, configures the SDK once, and tracks
 * survey events for logged-in users. trackEventForSurvey calls initialize first. The first call
 * that passes shouldActivateSprig sets initialized, picks a development or production environment,
 * identifies a logged-in user by a hashed id, and registers login and logout listeners. Events are
 * sent only after that setup and while a user is logged in. A survey is shown when Sprig reports
 * it ready and the activity still exists.
 */
package tv.twitch.android.shared.sprig

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.userleap.EventPayload
import com.userleap.SurveyState
import java.lang.ref.WeakReference
import java.security.MessageDigest
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.community.debug.CommunityDebugSharedPreferences
import tv.twitch.android.shared.login.components.pub.ILoginManager

@Singleton
class SprigHelper @Inject constructor(
    private val experimentHelper: ExperimentHelper,
    private val twitchAccountManager: TwitchAccountManager,
    private val loginManager: ILoginManager,
    private val analyticsTracker: AnalyticsTracker,
    internal val sprigDelegate: SprigDelegate,
    private val debugPrefs: CommunityDebugSharedPreferences
) {

    /**
     * Never cleared, so configuration and listener registration run at most once per instance;
     * while the experiment check fails, it is retried on every call.
     */
    private var initialized: Boolean = false

    fun trackEventForSurvey(event: SprigEvent, activity: FragmentActivity, showSurvey: Boolean = true) {
        initialize(activity)

        // A weak reference lets the activity be collected if the survey callback arrives after it
        // is gone; the survey is then skipped.
        val activityRef: WeakReference<FragmentActivity> = WeakReference(activity)
        if (initialized && twitchAccountManager.isLoggedIn) {
            sprigDelegate.track(EventPayload(
                event.eventName,
                onSurveyState = { surveyState ->
                    if (showSurvey && surveyState == SurveyState.READY) {
                        val safeActivity = activityRef.get()
                        if (safeActivity != null) {
                            sprigDelegate.presentSurvey(safeActivity)
                        }
                    }
                }
            ))
        }
    }

    private fun initialize(context: Context) {
        if (!initialized && shouldActivateSprig()) {
            initialized = true

            val environmentId = if (debugPrefs.isSprigDevelopmentEnabled()) {
                context.getString(R.string.sprig_environment_id_development)
            } else {
                context.getString(R.string.sprig_environment_id_production)
            }
            sprigDelegate.configure(context, environmentId)

            if (twitchAccountManager.isLoggedIn) {
                setAndTrackUser()
            }
            loginManager.registerLoginListener(object : ILoginManager.LoginListener {
                override fun onAccountLogin() {
                    setAndTrackUser()
                }

                override fun onAccountLoginError() {}
            })
            loginManager.registerLogoutListener(object : ILoginManager.LogoutListener {
                override fun onAccountLogout() {
                    sprigDelegate.logout()
                }
            })
        }
    }

    private fun setAndTrackUser() {
        // The id is hashed with SHA-256 before it reaches Sprig or analytics.
        val hashedId = hashUserId(twitchAccountManager.userId.toString())
        sprigDelegate.setUserIdentifier(hashedId)
        analyticsTracker.trackEvent(
            "sprig_sdk_initialized",
            mapOf(
                "hashed_id" to hashedId,
                "logged_in" to twitchAccountManager.isLoggedIn
            )
        )
    }

    private fun shouldActivateSprig(): Boolean {
        val experiment = Experiment.SPRIG_SURVEY
        val isInLocale = experimentHelper.isInRestrictedLocaleForExperiment(experiment)
        val shouldActivate = experimentHelper.isInOnGroupForBinaryExperiment(experiment)
        return isInLocale && shouldActivate
    }

    private fun hashUserId(userId: String): String {
        val bytes = MessageDigest.getInstance("SHA-256").digest(userId.encodeToByteArray())
        // Each byte becomes two lowercase hex digits, so the 32-byte digest yields 64 characters;
        // e.g. byte 0x0a becomes "0a".
        return bytes.fold("") { result, byte ->
            result + "%02x".format(byte)
        }
    }
}
