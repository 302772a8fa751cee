/*
 * Inflates the viewer mode transition layout and hands the view to a transition presenter. The
 * presenter is injected, registered in onCreate, and attached in onCreateView once the view
 * exists.
 */
package tv.twitch.android.shared.viewer.mode.transitions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject

import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.shared.ui.elements.transitions.TransitionPresenter
import tv.twitch.android.shared.ui.elements.transitions.TransitionViewDelegate
import tv.twitch.android.shared.viewer.mode.R

/**
 * The full-screen screen shown on the way back to viewer mode; its presenter removes it shortly.
 */
class ViewerModeTransitionFragment : TwitchDaggerFragment() {
    companion object {
        /**
         * Takes no arguments; the router passes an empty bundle when it shows this fragment.
         */
        fun create(): ViewerModeTransitionFragment = ViewerModeTransitionFragment()
    }

    /**
     * This is lateinit, so onCreate and onCreateView depend on injection having filled it; reading
     * it before then throws.
     */
    @Inject
    internal lateinit var presenter: TransitionPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.viewer_mode_transition, container, false).also {
        // The inflated view is still what gets returned; also only attaches the presenter as a
        // side effect.
        presenter.attach(TransitionViewDelegate(it))
    }
}
