/*
 * Builds the two view delegates the theatre screen needs from dependencies injected once per
 * factory. The player delegate is built inside a caller-supplied container, and the coordinator
 * delegate from a freshly inflated layout. Both share the same transition helper, so transitions
 * in the player and the coordinator run through one object. Each call builds a new delegate and
 * keeps no reference to it, so the caller owns the result and its lifetime.
 */
package tv.twitch.android.feature.theatre.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.app.core.AndroidVersion
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.InputMethodManagerWrapper
import tv.twitch.android.feature.theatre.LandscapeChatLayoutController
import tv.twitch.android.feature.theatre.databinding.TheatreCoordinatorBinding
import tv.twitch.android.feature.theatre.refactor.TheatreViewCoordinatorViewDelegate
import tv.twitch.android.provider.experiments.helpers.ApplicationAnimationsExperiment
import tv.twitch.android.provider.experiments.helpers.OneChatExperiment
import tv.twitch.android.shared.chromecast.ChromecastHelper
import tv.twitch.android.shared.player.viewdelegates.DefaultPlayerViewDelegate
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class TheatreCoordinatorViewFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val androidVersion: AndroidVersion,
    private val experience: Experience,
    private val playerModeProvider: PlayerModeProvider,
    private val oneChatExperiment: OneChatExperiment,
    private val transitionHelper: TransitionHelper,
    private val applicationAnimationsExperiment: ApplicationAnimationsExperiment,
    private val keyboardUtil: InputMethodManagerWrapper,
    private val chromecastHelper: ChromecastHelper
) {
    /**
     * The lambda passed here lets PlayerCoordinatorViewDelegate create a DefaultPlayerViewDelegate
     * from whatever context and view group it hands in, adding it to that container. The landscape
     * chat configuration is fixed to false for every player built by this factory.
     */
    fun createPlayerViewDelegate(
        playerContainerViewGroup: ViewGroup
    ): PlayerCoordinatorViewDelegate {
        return PlayerCoordinatorViewDelegate.create(
            activity,
            playerContainerViewGroup,
            { context, viewGroup ->
                DefaultPlayerViewDelegate.createAndAddToContainer(
                    context,
                    viewGroup,
                    transitionHelper
                )
            },
            LandscapeChatLayoutController.LandscapeChatConfiguration(false),
            playerModeProvider,
            transitionHelper
        )
    }

    /**
     * The layout binding is inflated from the activity with no parent, so the caller has to attach
     * the returned delegate's view to the hierarchy itself.
     */
    fun createTheatreViewCoordinatorViewDelegate(): TheatreViewCoordinatorViewDelegate {
        return TheatreViewCoordinatorViewDelegate(
            TheatreCoordinatorBinding.inflate(LayoutInflater.from(activity)),
            androidVersion,
            experience,
            oneChatExperiment = oneChatExperiment,
            transitionHelper = transitionHelper,
            animationsExperiment = applicationAnimationsExperiment,
            keyboardUtil = keyboardUtil,
            chromecastHelper = chromecastHelper
        )
    }
}
