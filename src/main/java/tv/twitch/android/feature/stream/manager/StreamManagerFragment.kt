/*
 * Hosts the creator stream manager screen; the companion builds the fragment with its channel and
 * tracking arguments, and the injected collaborators do the rest. On attach it asks for an options
 * menu, which then hides viewer-facing items and shows settings. onCreate registers the presenter
 * for lifecycle events before onCreateView builds the view delegate and attaches the presenter to
 * it. onResume pins the action bar, sets the title, locks portrait and shows only a back button,
 * and onPause and onDestroy each undo part of that. Back presses, settings and stream info
 * requests are handed to the presenter and routers.
 */
package tv.twitch.android.feature.stream.manager

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.app.core.BackPressListener
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.fragments.FragmentToolbarMode
import tv.twitch.android.core.fragments.HasCollapsibleActionBar
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.creator.quick.actions.CreatorQuickActionsVisibilityProvider
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.NavigationResolver
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider.Item
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityTopNavProvider
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.routing.routers.ShowSettingsProvider
import tv.twitch.android.routing.routers.ShowStreamInfoProvider
import tv.twitch.android.shared.creator.stream.info.StreamInfoRouter
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/**
 * Implements the back-press, settings and stream-info interfaces, and each one is served by the
 * presenter or a router below.
 */
internal class StreamManagerFragment : TwitchDaggerFragment(),
    BackPressListener,
    ShowSettingsProvider,
    ShowStreamInfoProvider {

    /**
     * Registered for lifecycle events in onCreate and attached to the view delegate in
     * onCreateView, so it must be injected by the time onCreate runs.
     */
    @Inject
    lateinit var streamManagerPresenter: StreamManagerPresenter

    @Inject
    lateinit var channelInfo: ChannelInfo

    /**
     * Bound in StreamManagerFragmentModule to a fixed screen name and passed to the stream info
     * router.
     */
    @Inject
    @field:Named("screenName")
    lateinit var screenName: String

    @Inject
    lateinit var hasCollapsibleActionBar: HasCollapsibleActionBar

    @Inject
    lateinit var transitionHelper: TransitionHelper

    @Inject
    lateinit var settingsRouter: SettingsRouter

    @Inject
    lateinit var topNavigationProvider: PrimaryFragmentActivityTopNavProvider

    @Inject
    lateinit var streamInfoRouter: StreamInfoRouter

    @Inject
    lateinit var menuItemProvider: PrimaryFragmentActivityMenuItemProvider

    /**
     * When quick actions are enabled, the edit stream info menu item is hidden.
     */
    @Inject
    lateinit var quickActionsVisibilityProvider: CreatorQuickActionsVisibilityProvider

    @Inject
    lateinit var experienceHelper: Experience.Helper

    /**
     * Returns the presenter's answer unchanged, so the presenter alone decides how a back press is
     * handled.
     */
    override fun onBackPressed(): Boolean {
        return streamManagerPresenter.onBackPressed()
    }

    override fun showSettings() {
        // Does nothing when the fragment is not attached to an activity, because the router needs
        // one.
        activity?.let { activity ->
            settingsRouter.showSettings(activity, SettingsDestination.StreamManager)
        }
    }

    override fun showStreamInfo() {
        activity?.let { activity ->
            streamInfoRouter.showStreamInfo(activity, channelInfo, screenName)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without this call the fragment would not receive onCreateOptionsMenu.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Each lookup may return null when the menu lacks that item, and the safe call then skips
        // it; cast, stream, notification, social and search items are all hidden on this screen.
        menuItemProvider.findItem(
            menu,
            Item.ChromecastMediaRoute
        )?.isVisible = false

        menuItemProvider.findItem(menu, Item.Stream)?.isVisible = false

        menuItemProvider.findItem(menu, Item.NotificationMenuItem)?.isVisible = false

        menuItemProvider.findItem(menu, Item.Social)?.isVisible = false

        menuItemProvider.findItem(menu, Item.Search)?.isVisible = false

        // The item shows only while quick actions are off, so stream info editing is offered in
        // one place at a time.
        menuItemProvider.findItem(
            menu,
            Item.EditStreamInfo
        )?.isVisible = !quickActionsVisibilityProvider.isQuickActionsEnabled()

        menuItemProvider.findItem(
            menu,
            Item.Settings
        )?.isVisible = true

        // The live indicator is turned on here and is turned off only in onPause.
        topNavigationProvider.setShowLiveIndicator(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the presenter follow this fragment's lifecycle callbacks.
        registerForLifecycleEvents(streamManagerPresenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With no activity the fragment gets no view; otherwise the presenter is attached first
        // and the delegate's content view becomes the fragment's root.
        activity?.let { activity ->
            val viewDelegate = StreamManagerViewDelegate.createStreamManagerViewDelegate(
                activity,
                inflater,
                transitionHelper
            )
            streamManagerPresenter.attach(viewDelegate)
            return viewDelegate.contentView
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Announces the screen title for accessibility; context is read null-safely because it may
        // be absent.
        view.announceForAccessibility(context?.getString(R.string.stream_manager))
    }

    override fun onResume() {
        super.onResume()
        // Ensure that action bar is always visible
        hasCollapsibleActionBar.setActionBarScrollFlags(0)
        hasCollapsibleActionBar.disableCollapsibleActionBarTitle()
        setPageTitle(R.string.stream_manager)
        // Keeps the screen in portrait orientations while it is visible, and onPause resets this.
        experienceHelper.setActivityRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT)
        // onDestroy, not onPause, restores the default toolbar mode, together with the collapsible
        // title.
        setToolbarMode(FragmentToolbarMode.BACK_BUTTON_ONLY)
    }

    override fun onPause() {
        // Return action bar to its prev functionality
        hasCollapsibleActionBar.unsetActionBarScrollFlags()
        // Hides the live indicator that onCreateOptionsMenu turned on.
        topNavigationProvider.setShowLiveIndicator(false)
        experienceHelper.resetOrientation()
        // All cleanup runs before super.onPause.
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Re-enables the title collapse that onResume disabled.
        hasCollapsibleActionBar.enableCollapsibleActionBarTitle()
        setToolbarMode(FragmentToolbarMode.DEFAULT)
    }

    /**
     * Acts as the navigation resolver: from a stream manager destination it builds the fragment
     * and a tag keyed by channel name.
     */
    companion object :
        NavigationResolver.FullScreenFragment<NavigationDestination.CreatorStreamManager> {
        override fun createTag(destination: NavigationDestination.CreatorStreamManager): String =
            buildTag(destination.channelInfo.name)

        /**
         * StreamManagerFragmentModule reads these arguments back; "channelInfo" is required there,
         * while a missing or null "medium" or "content" falls back to an empty string.
         */
        override fun createFragment(destination: NavigationDestination.CreatorStreamManager): Fragment =
            StreamManagerFragment().also {
                it.arguments = Bundle().apply {
                    putParcelable("channelInfo", destination.channelInfo)
                    putString("medium", destination.trackingMedium)
                    putString("content", destination.trackingContent)
                }
            }

        /**
         * For example, a channel named abc gives the tag StreamManagerFragment-abc, so two
         * destinations with the same channel name share one tag.
         */
        fun buildTag(channelName: String): String {
            return "StreamManagerFragment-" + channelName
        }
    }

    /**
     * Allows this screen to be used in multi-window mode.
     */
    override fun supportsMultiWindow() = true
}
