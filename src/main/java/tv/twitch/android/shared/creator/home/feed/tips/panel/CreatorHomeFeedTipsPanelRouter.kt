/*
 * Carries out the presenter's navigation requests from the hosting FragmentActivity. It opens a
 * URL in the browser, opens schedule management with the injected screen name and the card id, or
 * shows the feedback dialog for a card. The card id may be null and is passed through as given.
 */
package tv.twitch.android.shared.creator.home.feed.tips.panel

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.feature.schedule.management.pub.ScheduleManagementRouter
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.creator.home.feed.tips.panel.feedbackdialog.CreatorHomeFeedTipsPanelFeedbackDialogFragment

class CreatorHomeFeedTipsPanelRouter @Inject constructor(
    private val activity: FragmentActivity,
    private val browserRouter: BrowserRouter,
    private val fragmentRouter: IFragmentRouter,
    private val scheduleManagementRouter: ScheduleManagementRouter,
    @Named("screenName") private val screenName: String
) {
    fun openUrl(url: String) {
        browserRouter.launchBrowserWithUrl(activity, url)
    }

    fun goToScheduleManagement(cardId: String?) {
        scheduleManagementRouter.goToScheduleManagement(
            activity,
            screenName,
            cardId
        )
    }

    /**
     * The dialog fragment is built with the card id and handed to the fragment router under a
     * fixed tag string, together with the fragment's own dialogShower.
     */
    fun showFeedbackDialog(cardId: String?) {
        fragmentRouter.showDialogFragmentIfEmpty(
            activity,
            CreatorHomeFeedTipsPanelFeedbackDialogFragment.create(cardId),
            "CreatorHomeFeedTipsPanelFeedbackDialogFragment",
            CreatorHomeFeedTipsPanelFeedbackDialogFragment.dialogShower
        )
    }
}
