/*
 * Shows staff users a dialog whose button opens an opt-in web page, at most once a day and only on
 * builds that are not debug, alpha or beta. maybePromptStaffToUseAlpha checks shouldPrompt, which
 * reads the last prompt time from the debug shared preferences. If the check passes, the time is
 * rewritten before the dialog is built, so any later call within a day is refused. The nested
 * Tracker reports the dialog view and the button tap.
 */
package tv.twitch.android.feature.viewer.main.staffprompt

import android.content.SharedPreferences
import android.text.Html
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.routing.routers.DialogRouter
import tv.twitch.android.routing.routers.WebViewRouter
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.UiInteractionEvent

class StaffPromptPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val accountManager: TwitchAccountManager,
    @Named("debugPrefs") private val prefs: SharedPreferences,
    private val dialogRouter: DialogRouter,
    private val buildConfigUtil: BuildConfigUtil,
    private val experimentHelper: ExperimentHelper,
    private val webViewRouter: WebViewRouter,
    private val tracker: Tracker
) : BasePresenter() {

    companion object {
        /**
         * One day in milliseconds (86,400,000); a prompt is allowed only when more than this has
         * passed since the stored time.
         */
        private val PROMPT_INTERVAL = TimeUnit.DAYS.toMillis(1)
    }

    fun maybePromptStaffToUseAlpha() {
        if (shouldPrompt()) {
            tracker.trackDialogShown()
            // Stored when the dialog is shown, not on click, so dismissing it without acting still
            // starts the one-day wait.
            updateLastPromptTime()

            val title = activity.getString(R.string.staff_prompt_title)
            @Suppress("DEPRECATION")
            val message = Html.fromHtml(activity.getString(R.string.staff_prompt_install))
            val ctaText = activity.getString(R.string.staff_prompt_cta_install)

            dialogRouter.showTwitchAlertDialog(
                activity,
                title,
                message,
                primaryAction = TwitchAlertDialogButtonModel.Default(
                    text = ctaText,
                    clickListener = { dialog ->
                        optIntoAlphaProgram()
                        dialog.dismiss()
                    }
                )
            )
        }
    }

    private fun updateLastPromptTime() {
        prefs.edit().putLong("last_staff_prompt_time", System.currentTimeMillis()).apply()
    }

    private fun shouldPrompt(): Boolean {
        // Every check must hold, and the cheap build checks run first. With no stored time the
        // default 0 makes the elapsed time huge, so a first prompt passes. Stored 1,000 and now
        // 86,401,001 gives 86,400,001, which passes; exactly one day does not.
        return !buildConfigUtil.isDebugConfigEnabled() &&
            !buildConfigUtil.isAlpha() && !buildConfigUtil.isBeta() &&
            System.currentTimeMillis() - lastPromptTime > PROMPT_INTERVAL &&
            accountManager.isStaff() &&
            experimentHelper.isInOnGroupForBinaryExperiment(Experiment.STAFF_ALPHA_PROMPT)
    }

    private val lastPromptTime: Long
        get() {
            return prefs.getLong("last_staff_prompt_time", 0)
        }

    private fun optIntoAlphaProgram() {
        tracker.trackClickLearnMore()
        webViewRouter.showWebViewActivity(activity, R.string.alpha_opt_in_url, R.string.staff_prompt_cta_install)
    }

    /**
     * Sends analytics under one page name: a page view when the dialog appears and a tap
     * interaction naming the learn-more element.
     */
    class Tracker @Inject constructor(private val pageViewTracker: PageViewTracker) {
        companion object

        fun trackDialogShown() {
            pageViewTracker.pageView("xarth_toast")
        }

        fun trackClickLearnMore() {
            trackClick("xarth_learn_more")
        }

        private fun trackClick(element: String) {
            pageViewTracker.uiInteraction(
                UiInteractionEvent.Builder("tap", "xarth_toast")
                    .setItemName(element)
                    .build()
            )
        }
    }
}
