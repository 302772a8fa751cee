/*
 * Turns a tapped shortcut card into navigation. It passes the host activity, the injected screen
 * name and the card id to the shared schedule management and stream info routers.
 */
package tv.twitch.android.shared.creator.home.feed.shortcuts.panel

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.schedule.management.pub.ScheduleManagementRouter
import tv.twitch.android.shared.creator.stream.info.StreamInfoRouter

class CreatorHomeFeedShortcutsPanelRouter @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val activity: FragmentActivity,
    private val scheduleManagementRouter: ScheduleManagementRouter,
    private val streamInfoRouter: StreamInfoRouter,
    @Named("screenName") private val screenName: String
) {
    fun goToScheduleManagement(cardId: String) {
        scheduleManagementRouter.goToScheduleManagement(activity, screenName, cardId)
    }

    fun goToEditStreamInfo(cardId: String) {
        // The user model is read from the account manager when the card is tapped, not when the
        // router is built.
        streamInfoRouter.showStreamInfo(
            activity,
            accountManager.getUserModel(),
            screenName,
            true,
            cardId
        )
    }
}
