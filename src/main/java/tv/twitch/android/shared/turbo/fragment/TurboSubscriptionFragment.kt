/*
 * Hosts the Turbo purchase UI as a full-screen fragment, reached either through the fragment
 * router or through the navigation graph that its companion describes. The injected
 * TurboSubscriptionPresenter is registered in onCreate and attached to a new
 * TurboSubscriptionViewDelegate in onCreateView. The presenter's CloseRequested event is turned
 * into a back press. While resumed, the fragment hides every host menu item, disables the
 * collapsible action bar title and shows only a back button, and it restores the default toolbar
 * mode on pause. Destroying the fragment stops Turbo purchase session tracking and clears its
 * event subscription.
 */
package tv.twitch.android.shared.turbo.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavOptions
import androidx.navigation.navOptions as buildNavOptions
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import tv.twitch.android.core.fragments.FragmentToolbarMode
import tv.twitch.android.core.fragments.HasCollapsibleActionBar
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.NavigationResolver
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider
import tv.twitch.android.shared.subscriptions.CommercePurchaseTracker
import tv.twitch.android.shared.turbo.R
import tv.twitch.android.shared.turbo.TurboSubscriptionPresenter
import tv.twitch.android.shared.turbo.TurboSubscriptionViewDelegate
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.util.plusAssign
import tv.twitch.android.util.safeSubscribe

class TurboSubscriptionFragment : TwitchDaggerFragment() {

    /**
     * These two injections may be null; each use checks for null, and the fragment skips that step
     * when the value is absent.
     */
    @Inject
    @JvmField
    var hasCollapsibleActionBar: HasCollapsibleActionBar? = null

    @Inject
    @JvmField
    var menuItemProvider: PrimaryFragmentActivityMenuItemProvider? = null

    @Inject
    lateinit var annotationSpanHelper: AnnotationSpanHelper

    @Inject
    lateinit var presenter: TurboSubscriptionPresenter

    @Inject
    lateinit var purchaseTracker: CommercePurchaseTracker

    private val disposable = CompositeDisposable()

    private val menuProvider = object : MenuProvider {

        // Hides all host menu items, so the Turbo screen shows no menu actions.
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuItemProvider?.hideAll(menu)
        }

        // Returning false marks the selection as not handled here, which leaves it to other
        // providers.
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
        disposable += presenter.eventObserver.safeSubscribe { event ->
            when (event) {
                // Sends the close through the activity's back dispatcher, so it behaves like the
                // user pressing back, registered back callbacks included.
                TurboSubscriptionPresenter.TurboEvent.CloseRequested -> requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = inflater.context
        val viewDelegate = TurboSubscriptionViewDelegate(
            context = context,
            annotationSpanHelper = annotationSpanHelper
        )
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The menu provider below is tied to the view lifecycle at RESUMED, so it is active only
        // while the fragment is resumed and is removed when the view is destroyed. An activity
        // that is not a MenuHost gets no provider.
        super.onViewCreated(view, savedInstanceState)
        (activity as? MenuHost)?.addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }


    override fun onResume() {
        super.onResume()
        hasCollapsibleActionBar?.disableCollapsibleActionBarTitle()
        setToolbarMode(FragmentToolbarMode.BACK_BUTTON_ONLY)
    }

    override fun onPause() {
        super.onPause()
        // Resets the toolbar to DEFAULT so the next screen does not inherit the back-button-only
        // mode set in onResume.
        setToolbarMode(FragmentToolbarMode.DEFAULT)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops tracking for the Turbo product group; the dialog form stops its tracking through
        // the presenter instead.
        purchaseTracker.stopSessionTracking(CommercePurchaseTracker.ProductGroup.Turbo)
        disposable.clear()
    }

    companion object : NavigationResolver.NavGraphFragment<NavigationDestination.TurboSubscription> {

        /**
         * Always returns the Turbo navigation graph, although the interface allows null.
         */
        override fun getNavGraphId(): Int? {
            return R.navigation.turbo_navigation
        }

        override fun getDestinationId(): Int {
            return R.id.turbo_subscription_fragment
        }

        override fun createBundle(destination: NavigationDestination.TurboSubscription): Bundle {
            // Uses the key that the module reads, so a fragment opened by navigation gets its
            // screen the same way as one opened by the router.
            return bundleOf(
                "turboPurchaseScreen" to destination.screen
            )
        }

        override fun navOptions(destination: NavigationDestination.TurboSubscription): NavOptions {
            return buildNavOptions {
                // Popping up to and including this destination before navigating means a repeated
                // navigation replaces an existing Turbo screen on the back stack instead of
                // stacking a second one.
                popUpTo(R.id.turbo_subscription_fragment) {
                    inclusive = true
                }
            }
        }
    }
}
