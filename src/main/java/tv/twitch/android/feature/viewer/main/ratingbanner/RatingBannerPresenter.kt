/*
 * Decides when to show an in-app rating banner and handles its three buttons. Call
 * attachViewDelegate before maybeShowRatingBanner, because showing goes through the stored
 * delegate and does nothing while it is null. Every button permanently hides the banner through
 * the preferences file. Liking also opens a store prompt, and disliking shows a toast and opens
 * the bug report dialog.
 */
package tv.twitch.android.feature.viewer.main.ratingbanner

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.strings.R
import tv.twitch.android.routing.routers.ShareBugReportRouter
import tv.twitch.android.shared.preferences.RatingBannerPreferencesFile
import tv.twitch.android.util.MarketUtil
import tv.twitch.android.util.ToastUtil

class RatingBannerPresenter @Inject constructor(private val activity: FragmentActivity,
                                                private val toastUtil: ToastUtil,
                                                private val ratingBannerPreferencesFile: RatingBannerPreferencesFile,
                                                private val buildConfigUtil: BuildConfigUtil,
                                                private val shareBugReportRouter: ShareBugReportRouter)
    : BasePresenter() {

    /**
     * Null until attachViewDelegate runs, and showRatingBanner does nothing until then.
     */
    private var viewDelegate: RatingBannerViewDelegate? = null

    fun attachViewDelegate(viewDelegate: RatingBannerViewDelegate) {
        this.viewDelegate = viewDelegate
        viewDelegate.setupCallbacks(object : RatingBannerViewDelegate.Listener {
            override fun onLikeButtonClicked() {
                displayPrompt()
                // The hide is recorded as soon as the prompt is shown, whatever the user then
                // answers, because the dialog is not awaited.
                ratingBannerPreferencesFile.permanentlyHideBanner()
            }

            override fun onHateButtonClicked() {
                toastUtil.showToast(R.string.tell_us_how_to_improve)
                ratingBannerPreferencesFile.permanentlyHideBanner()
                // The bug report dialog is opened on the hosting activity, right after the toast
                // asks for feedback.
                shareBugReportRouter.showBugReportDialog(activity)
            }

            override fun onCloseButtonClicked() {
                ratingBannerPreferencesFile.permanentlyHideBanner()
            }
        })
    }

    fun maybeShowRatingBanner() {
        // Debug builds never show the banner, whatever the stored preference says.
        if (buildConfigUtil.isDebugConfigEnabled()) {
            return
        }

        if (ratingBannerPreferencesFile.shouldDisplayBanner) {
            showRatingBanner()
        }
    }

    /**
     * Unlike maybeShowRatingBanner, this skips both the debug check and the preference check.
     */
    fun showRatingBanner() {
        viewDelegate?.showRatingBanner()
    }

    private fun displayPrompt() {
        val builder = AlertDialog.Builder(activity)
                .setCancelable(true)
                .setMessage(R.string.rating_prompt)
                .setPositiveButton(R.string.yes_prompt) { _, _ ->
                    toastUtil.showToast(R.string.mind_rating_it)
                    // Opens the store listing for this app, looked up by the activity's package
                    // name.
                    MarketUtil.launchInAppStore(activity, activity.packageName)
                }
                .setNegativeButton(R.string.no_prompt, null)
        // The dialog is cancelable, so a back press dismisses it without action. The banner is
        // already marked hidden either way.
        builder.show()
    }
}
