/*
 * Hosts the discovery feed pager. Dagger injects the presenter and helpers, and onCreate registers
 * the presenter for lifecycle events. Each onCreateView builds a fresh view delegate and attaches
 * the presenter to it. Inflation goes through the injected context wrapper, back presses are
 * delegated to the presenter, and child fragments are injected through this fragment's injector.
 */
package tv.twitch.android.feature.discovery.feed.pager

import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.app.core.BackPressListener
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.feature.discovery.feed.FeedThemeHelper
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.DestinationProvider
import tv.twitch.android.shared.in_feed_ads.InFeedAdHeightProvider

class DiscoveryFeedPagerFragment : TwitchDaggerFragment(),
    DestinationProvider,
    HasAndroidInjector,
    BackPressListener {
    @Inject
    @Named
    lateinit var contextWrapper: ContextWrapper
    @Inject
    lateinit var inFeedAdHeightProvider: InFeedAdHeightProvider
    /**
     * Read once on first access. It is false when the fragment has no arguments or the flag is
     * absent.
     */
    val isViewingFirefly by lazy {
        arguments?.getBoolean("IsViewingFirefly") ?: false
    }

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var presenter: DiscoveryFeedPagerPresenter

    @Inject
    lateinit var feedThemeHelper: FeedThemeHelper

    companion object {}

    override fun getDestination(): Destinations = Destinations.DiscoveryFeed

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so this happens before onCreateView attaches any view to the
        // presenter.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewDelegate = DiscoveryFeedPagerViewDelegate(
            layoutInflater = inflater,
            inFeedAdHeightProvider = inFeedAdHeightProvider
        )
        // A new delegate is made on each view creation, so the presenter is reattached whenever
        // the view is recreated.
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning into contextWrapper makes views inflated by this fragment use that wrapped
        // context instead of the host's.
        return inflater.cloneInContext(contextWrapper)
    }

    override fun onBackPressed() = presenter.onBackPressed()

    override fun androidInjector(): DispatchingAndroidInjector<Any> {
        return childFragmentInjector
    }
}
