/*
 * Turns a theatre navigation request into a live, VOD or clip theatre destination. If the current
 * fragment is a mini player already playing the requested model, that player is expanded and no
 * destination is returned. Otherwise an existing mini player is removed, background audio is
 * suppressed for the next transition, and the model's type picks the theatre. The nav tag, when
 * present, is recorded first in every case.
 */
package tv.twitch.android.feature.theatre

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.PartialClipModel
import tv.twitch.android.models.PartialStreamModel
import tv.twitch.android.models.PartialVodModel
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.player.PlayableModelParser
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.navigator.FragmentType
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.NavigationResolver
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.NavTagManager
import tv.twitch.android.shared.player.routing.BackgroundAudioHandler
import tv.twitch.android.shared.player.routing.MiniPlayerHandler

class TheatreNavigationResolver @Inject constructor(
    private val fragmentRouter: IFragmentRouter,
    private val playableModelParser: PlayableModelParser
) : NavigationResolver.Conditional<NavigationDestination.Theatre> {

    override val currentFragmentType: FragmentType = FragmentType.FullScreen

    override fun getDestination(
        activity: FragmentActivity,
        fragment: Fragment?,
        destination: NavigationDestination.Theatre
    ): NavigationDestination? {
        // The nav tag is recorded before any branching, so it is set even when the existing player
        // is only expanded.
        destination.navTag?.let { NavTagManager.setOrAppend(it) }

        val miniPlayerFragment: MiniPlayerHandler? = fragment as? MiniPlayerHandler
        if (miniPlayerFragment != null && miniPlayerFragment.isPlaying(destination.model, playableModelParser)) {
            (fragment as MiniPlayerHandler).expandPlayer()
            // Null yields no new destination; the existing player is reused instead of a new
            // theatre being opened.
            return null
        } else {
            if (fragment != null) {
                // Remove the current mini player before opening the new theatre.
                if (fragment is MiniPlayerHandler) {
                    fragmentRouter.removeFragment(activity, fragment)
                }
                // A fragment can implement both interfaces, in which case it is removed and also
                // told to skip background audio.
                if (fragment is BackgroundAudioHandler) {
                    // Skip background audio for the upcoming transition.
                    fragment.disallowBackgroundAudioOnNextTransition()
                }
            }

            // Full and partial models map to the same theatre type. Only live theatre forwards
            // fromDeeplink. Any other model type throws.
            return when (destination.model) {
                is StreamModel, is PartialStreamModel -> LiveTheatre(
                    destination.model,
                    destination.extraArguments,
                    fromDeeplink = destination.fromDeeplink
                )

                is VodModel, is PartialVodModel -> VodTheatre(destination.model, destination.extraArguments)
                is ClipModel, is PartialClipModel -> ClipTheatre(destination.model, destination.extraArguments)

                else -> throw IllegalArgumentException(
                    "Trying to create a video presenter with unknown model : ${destination.model}"
                )
            }
        }
    }
}
