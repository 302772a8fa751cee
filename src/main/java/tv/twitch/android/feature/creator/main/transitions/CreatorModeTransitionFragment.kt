/*
 * Shows a full-screen transition screen whose behavior is driven by an injected
 * TransitionPresenter. The presenter is tied to the fragment's lifecycle in onCreate. Each time
 * the view is created, the inflated layout is wrapped in a TransitionViewDelegate and attached to
 * that same presenter.
 */
package tv.twitch.android.feature.creator.main.transitions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject

import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.feature.creator.main.R
import tv.twitch.android.shared.ui.elements.transitions.TransitionPresenter
import tv.twitch.android.shared.ui.elements.transitions.TransitionViewDelegate

class CreatorModeTransitionFragment : TwitchDaggerFragment() {
    companion object {
        fun create(): CreatorModeTransitionFragment {
            return CreatorModeTransitionFragment()
        }
    }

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
    ): View? = inflater.inflate(
        R.layout.creator_mode_transition,
        container,
        false
    ).also {
        // A new view delegate is built on every onCreateView. If the fragment's view is destroyed
        // and recreated, the presenter is attached to the fresh views rather than to stale ones.
        val viewDelegate = TransitionViewDelegate(it)
        presenter.attach(viewDelegate)
    }
}
