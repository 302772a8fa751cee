/*
 * Handles navigation out of or on top of watch party playback: removing the player, switching to a
 * channel theatre and showing the mature content warning dialog. Each method delegates to an
 * injected router and uses the injected activity.
 */
package tv.twitch.android.feature.theatre.watchparty

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.feature.theatre.watchparty.mature.MatureContentWarningDialogFragment
import tv.twitch.android.models.Theatre
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.shared.player.routing.PlayerRouter
import tv.twitch.android.shared.player.visibility.PlayerVisibilityNotifier

class WatchPartyRouter @Inject constructor(
    private val activity: FragmentActivity,
    private val fragmentRouter: IFragmentRouter,
    private val playerRouter: PlayerRouter,
    private val playerVisibilityNotifier: PlayerVisibilityNotifier,
    private val theatreRouter: TheatreRouter,
) {

    /**
     * Only removes the player. Unlike exitWatchParty, it opens nothing afterwards.
     */
    fun exitTheatre() {
        playerRouter.removePlayer(activity, playerVisibilityNotifier)
    }

    /** Navigate outside of watch parties to a channel theatre. */
    fun exitWatchParty(stream: StreamModel, shrinkPlayerOnOpen: Boolean = false) {
        val bundle = Bundle()
        bundle.putBoolean("shrinkPlayerOnOpen", shrinkPlayerOnOpen)
        bundle.putBoolean("forceLiveTheatre", true)
        // The player is removed before the theatre is shown. The bundle passes the shrink flag
        // along and forces the live theatre.
        playerRouter.removePlayer(activity, playerVisibilityNotifier)
        theatreRouter.show(activity, stream, bundle, navTag = Theatre.WatchParty)
    }

    fun showMatureContentWarningDialog(warning: String?) {
        // The fixed tag identifies this dialog to the fragment router. The warning text may be
        // null.
        fragmentRouter.showDialogFragmentIfEmpty(
            activity,
            MatureContentWarningDialogFragment.create(warning),
            "MatureContentWarningTag",
            MatureContentWarningDialogFragment.dialogShower
        )
    }
}
