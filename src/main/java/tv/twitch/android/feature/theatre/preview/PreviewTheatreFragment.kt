/*
 * Hosts the preview theatre screen by binding a presenter to a view delegate. onCreate registers
 * the injected presenter for lifecycle events, so injection must be complete before that call.
 * onCreateView builds a delegate from the activity, inflater, container and transition helper,
 * attaches it to the presenter and returns the delegate's content view.
 */
package tv.twitch.android.feature.theatre.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import javax.inject.Inject

class PreviewTheatreFragment : TwitchDaggerFragment() {
    @Inject
    lateinit var presenter: PreviewTheatrePresenter

    @Inject
    lateinit var transitionHelper: TransitionHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val activity = requireActivity()
        val viewDelegate = PreviewTheatreViewDelegate.create(
            activity,
            inflater,
            container,
            transitionHelper
        )
        presenter.attachViewDelegate(viewDelegate)
        return viewDelegate.contentView
    }

    companion object
}
