/*
 * Fragment shell for the stories composer. It registers the injected presenter for lifecycle
 * events in onCreate. It then inflates the composer binding into a view delegate with the
 * wrapped-context inflater, attaches that delegate to the presenter and returns its root view. It
 * reports the StoriesComposer destination to routing.
 */
package tv.twitch.android.feature.stories.composer

import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.feature.stories.composer.databinding.StoriesComposerBinding
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.DestinationProvider

class StoriesComposerFragment : TwitchDaggerFragment(), DestinationProvider {

    @Inject
    lateinit var contextWrapper: ContextWrapper

    @Inject
    lateinit var presenter: StoriesComposerPresenter

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    /**
     * This override supplies the inflater that onCreateView receives, so the binding is inflated
     * with the injected context wrapper.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        return LayoutInflater.from(contextWrapper)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is inflated without the container as parent; the delegate's content view is
        // returned for the fragment to place.
        val viewDelegate = StoriesComposerViewDelegate(StoriesComposerBinding.inflate(inflater))
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun getDestination(): Destinations {
        return Destinations.StoriesComposer
    }
}
