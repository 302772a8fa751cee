/*
 * Sends the viewer from a creator brief to that creator's profile page. Both public entry points
 * lead into one private routine. It first asks the theatre to hide with an animation, then
 * minimizes any running player unless the creator is live. It then opens the profile with extras
 * that carry the player flag and the interaction's tracking value.
 */
package tv.twitch.android.shared.creator.briefs.creator.info.banner

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.NavTag
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCreatorInfoModel
import tv.twitch.android.shared.creator.briefs.data.models.StreamStatus
import tv.twitch.android.shared.creator.briefs.theatre.data.CreatorBriefsTheatreEventsDispatcher
import tv.twitch.android.shared.creator.briefs.theatre.data.model.CreatorBriefsTheatreEvent
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsTrackingInteraction
import tv.twitch.android.shared.creator.briefs.tracking.getInteractionTrackingValue
import tv.twitch.android.shared.player.routing.PlayerRouter

class CreatorBriefsCreatorInfoRouter @Inject constructor(
    private val activity: FragmentActivity,
    private val playerRouter: PlayerRouter,
    private val profileRouter: ProfileRouter,
    private val theatreEventsDispatcher: CreatorBriefsTheatreEventsDispatcher,
    private val navTag: NavTag
) {

    fun routeToUser(creatorInfoModel: CreatorBriefCreatorInfoModel, interaction: CreatorBriefsTrackingInteraction? = null) {
        // Only a live stream forces the player to launch; an offline creator passes false, so the
        // current player is minimized.
        val forceLaunchPlayer = creatorInfoModel.streamStatus is StreamStatus.Live
        routeToUser(creatorInfoModel.displayName, forceLaunchPlayer, interaction)
    }

    fun routeToUserProfile(creatorInfoModel: CreatorBriefCreatorInfoModel, interaction: CreatorBriefsTrackingInteraction? = null) {
        // Always false, so opening the profile from here minimizes the player and never
        // auto-launches the stream, even when the creator is live.
        val forceLaunchPlayer = false
        routeToUser(creatorInfoModel.displayName, forceLaunchPlayer, interaction)
    }

    private fun routeToUser(displayName: String, forceLaunchPlayer: Boolean, interaction: CreatorBriefsTrackingInteraction?) {
        theatreEventsDispatcher.pushUpdate(CreatorBriefsTheatreEvent.HideTheatreAnimated)

        // A live channel keeps its player running so the profile can launch it
        if (!forceLaunchPlayer) {
            playerRouter.minimizePlayerIfExists(activity)
        }
        profileRouter.showProfile(
            activity = activity,
            channelName = displayName,
            tag = navTag,
            extras = Bundle().apply {
                putBoolean("forceLaunchPlayer", forceLaunchPlayer)
                // A null interaction puts a null "content" string into the extras.
                putString("content", interaction?.getInteractionTrackingValue())
            }
        )
    }
}
