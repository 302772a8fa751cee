/*
 * Shows a loading screen while ProfileLoaderPresenter fetches a channel profile. The static show
 * method packs the channel id, name, clip id and any extra launch arguments into the fragment's
 * arguments, picks its navigation destination, and adds it through the fragment router. On
 * creation the fragment checks that at least one identifier is present and hands its lifecycle to
 * the injected presenter, which does the loading and routing. While it is visible, the page title
 * is emptied and the notification, social and search menu items are hidden.
 */
package tv.twitch.android.feature.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.DestinationProvider
import tv.twitch.android.routing.routers.IFragmentRouter

class ProfileLoadingFragment : TwitchDaggerFragment(), DestinationProvider {

    companion object {

        fun show(
            fragmentRouter: IFragmentRouter,
            activity: FragmentActivity,
            channelId: Int,
            channelName: String?,
            clipId: String?,
            extraArguments: Bundle?
        ) {
            val fragment = ProfileLoadingFragment()
            val args = createArgs(channelId, channelName, clipId, extraArguments)

            // The creator-mode flag can only come from extraArguments, since createArgs copies
            // them in, and it must be read before the fragment is added so getDestination reports
            // CreatorChannel.
            if (args.getBoolean("booleanInCreatorMode")) {
                fragment.navigationDestination = Destinations.CreatorChannel
            }

            // The tag comes from the channel name only, so loads by id or clip share a tag built
            // from a null name.
            fragmentRouter.addOrRecreateFragment(
                activity,
                fragment,
                ProfileLoaderPresenter.getFragmentTag(channelName),
                args
            )
        }

        private fun createArgs(
            channelId: Int,
            channelName: String?,
            clipId: String?,
            extraArguments: Bundle?
        ): Bundle {
            val args = Bundle()
            args.putInt("channelId", channelId)
            args.putString("channelName", channelName)
            args.putString("clipId", clipId)
            // putAll runs after the identifier keys, so an extra argument with the same key, such
            // as "channelId", replaces the value passed in.
            extraArguments?.let {
                args.putAll(it)
            }

            return args
        }
    }

    @Inject lateinit var menuItemProvider: PrimaryFragmentActivityMenuItemProvider
    @Inject lateinit var presenter: ProfileLoaderPresenter

    /**
     * Defaults to Profile and is changed only by show, before the fragment is added.
     */
    private var navigationDestination: Destinations = Destinations.Profile
    override fun getDestination(): Destinations = navigationDestination

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fails fast with IllegalStateException when the arguments hold no channel name, clip id
        // or channel id other than -1.
        check(arguments?.getString("channelName") != null
            || arguments?.getString("clipId") != null
            || arguments?.getInt("channelId", -1) != -1) {
            "Trying to show a ProfileLoadingFragment without an associated channel name, channel id, or clip id"
        }

        // The presenter starts its profile lookup through these lifecycle callbacks.
        registerForLifecycleEvents(presenter)

        // Needed so onCreateOptionsMenu is called and can hide the toolbar items.
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()

        setEmptyPageTitle()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.loading_fragment, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // findItem may return null, and then that item is simply left as it is.
        menuItemProvider.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.NotificationMenuItem)?.isVisible = false
        menuItemProvider.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.Social)?.isVisible = false
        menuItemProvider.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.Search)?.isVisible = false
    }

}
