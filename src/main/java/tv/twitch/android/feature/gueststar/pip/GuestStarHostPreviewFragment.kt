/*
 * A fragment that ties the injected host-preview presenter to its view. The presenter is
 * registered for lifecycle events in onCreate. onCreateView builds a new view delegate, attaches
 * it to the presenter and returns its content view.
 */
package tv.twitch.android.feature.gueststar.pip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/**
 * The host's live stream, played small above the guest's onboarding and hair-check screens.
 */
class GuestStarHostPreviewFragment : TwitchDaggerFragment() {

    @Inject
    lateinit var presenter: GuestStarHostPreviewPresenter

    @Inject
    lateinit var transitionHelper: TransitionHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before onCreateView runs, so the presenter already follows the
        // lifecycle when a view delegate is attached.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val viewDelegate = GuestStarHostPreviewViewDelegate(inflater.context, transitionHelper, container)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    companion object {
        const val SCREEN_NAME = "ScreenName"
        const val FORCE_EXOPLAYER = "ForceExoplayer"

        fun create() = GuestStarHostPreviewFragment()
    }
}
