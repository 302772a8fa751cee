/*
 * Hosts the profile pager screen and passes almost all of its work to an injected
 * ProfileViewPagerPresenter. The companion builds the arguments and hands a new instance to the
 * fragment router. The presenter is registered for lifecycle events in onCreate and attached to a
 * freshly inflated ProfileViewPagerViewDelegate in onCreateView. After that it receives resume,
 * menu, back-press, scroll and player-visibility calls. While resumed, the fragment also hides
 * three menu items and switches the toolbar to back-button-only, and it exposes the Dagger
 * injector for child fragments.
 */
package tv.twitch.android.feature.profile

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import tv.twitch.android.app.core.BackPressListener
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.fragments.FragmentToolbarMode
import tv.twitch.android.core.fragments.ScrollableTab
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.fragments.TwitchFragment
import tv.twitch.android.models.profile.ProfileResponseModel
import tv.twitch.android.provider.experiments.helpers.MeowSubsExperiment
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.DestinationProvider
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.ProfileRouter

class ProfileViewPagerFragment : TwitchDaggerFragment(), BackPressListener,
    DestinationProvider, HasAndroidInjector, ScrollableTab {

    companion object {
        /**
         * Always returns true. The tag is built from the channel name, and the creator-mode flag
         * read from the merged args selects the CreatorChannel destination before routing.
         */
        internal fun showFragment(
            fragmentRouter: IFragmentRouter,
            activity: FragmentActivity,
            profileResponseModel: ProfileResponseModel,
            bundle: Bundle?
        ): Boolean {
            val args = createArgs(profileResponseModel, bundle)
            val tag = ProfileRouter.buildProfileTag(profileResponseModel.channelModel.name)
            val profileFragment = ProfileViewPagerFragment()
            if (args.getBoolean("booleanInCreatorMode")) {
                profileFragment.navigationDestination = Destinations.CreatorChannel
            }
            fragmentRouter.addOrRecreateFragment(activity, profileFragment, tag, args)
            return true
        }

        /**
         * The response model is stored first and the optional bundle's entries are copied over it,
         * so a bundle key of the same name would replace it.
         */
        fun createArgs(profileResponseModel: ProfileResponseModel, bundle: Bundle?): Bundle {
            val args = Bundle()
            args.putParcelable("parcelableProfileResponseModel", profileResponseModel)
            bundle?.let {
                args.putAll(bundle)
            }
            return args
        }
    }

    @Inject
    lateinit var experience: Experience
    @Inject
    lateinit var menuItemProvider: PrimaryFragmentActivityMenuItemProvider
    @Inject
    lateinit var meowSubsExperiment: MeowSubsExperiment
    @Inject
    lateinit var profileViewPagerPresenter: ProfileViewPagerPresenter
    @Inject
    lateinit var supportFragmentInjector: DispatchingAndroidInjector<Any>

    /**
     * Defaults to Profile; only showFragment changes it, and only before the fragment is routed.
     */
    private var navigationDestination: Destinations = Destinations.Profile

    /**
     * Phones lock the fragment to sensor-driven portrait; other form factors return null and set
     * no orientation.
     */
    override fun getFragmentOrientation(): Int? =
        if (experience.isPhone) ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT else null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Registered before onCreateView attaches a view, so the presenter follows the fragment's
        // lifecycle from creation.
        registerForLifecycleEvents(profileViewPagerPresenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewDelegate = ProfileViewPagerViewDelegate(inflater, container, experience, meowSubsExperiment)
        profileViewPagerPresenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onPlayerVisibilityTransition(visibility: TwitchFragment.VisibilityTransition) {
        super.onPlayerVisibilityTransition(visibility)
        profileViewPagerPresenter.onPlayerVisibilityTransition(visibility)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Hides the notification, social and search actions on the profile; when findItem returns
        // null for an item, that item is left alone.
        menuItemProvider.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.NotificationMenuItem)?.isVisible = false
        menuItemProvider.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.Social)?.isVisible = false
        menuItemProvider.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.Search)?.isVisible = false
        profileViewPagerPresenter.onCreateMenuOptions()
    }

    override fun onResume() {
        super.onResume()
        setEmptyPageTitle()
        profileViewPagerPresenter.onResume()
        // onPause restores DEFAULT, so this mode lasts only while the fragment is resumed.
        setToolbarMode(FragmentToolbarMode.BACK_BUTTON_ONLY)
    }

    override fun onPause() {
        setToolbarMode(FragmentToolbarMode.DEFAULT)
        super.onPause()
    }

    /**
     * The presenter decides whether the back press was consumed.
     */
    override fun onBackPressed(): Boolean = profileViewPagerPresenter.onBackPressed()

    override fun getDestination(): Destinations = navigationDestination

    /**
     * Child fragments injected through dagger.android get their injector from here.
     */
    override fun androidInjector(): AndroidInjector<Any> = supportFragmentInjector

    override fun scrollToTop() {
        profileViewPagerPresenter.scrollToTop()
    }
}
