/*
 * Sends the user into a creator-mode screen chosen by a Destinations value. openCreatorMode hands
 * four destinations to their own routers or to the profile screen. Any other value, null included,
 * asks the navigator for creator home. If that call throws IllegalStateException, it adds a
 * loading fragment instead, which carries the requested destination's ordinal. The content route
 * uses the same pattern: try the navigator first, then fall back to a fragment. The create-options
 * picker is only ever shown as a dialog through the fragment router.
 */
package tv.twitch.android.feature.creator.main

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.creator.analytics.CreatorAnalyticsEntryRouter
import tv.twitch.android.feature.creator.content.fragment.CreatorContentFragment
import tv.twitch.android.feature.creator.stories.router.CreatorStoriesAllStoriesEntryRouter
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.Navigator
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.shared.creator.create.options.picker.CreatorCreateOptionsPickerDialogFragment
import tv.twitch.android.shared.creator.home.homeloading.CreatorHomeLoadingFragment

class CreatorModeRouter @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val fragmentRouter: IFragmentRouter,
    private val analyticsEntryRouter: CreatorAnalyticsEntryRouter,
    private val creatorBriefsEntryRouter: CreatorStoriesAllStoriesEntryRouter,
    private val profileRouter: ProfileRouter,
    private val navigator: Navigator
) {

    /**
     * Both optional arguments default to null, so a bare call takes the else branch to creator
     * home. The caller's bundle reaches only the analytics router and the content fallback
     * fragment.
     */
    fun openCreatorMode(
        activity: FragmentActivity,
        destinations: Destinations? = null,
        bundle: Bundle? = null
    ) {
        when (destinations) {
            // Each handled destination returns right after routing, so none of them can reach the
            // creator-home fallback below.
            Destinations.CreatorAnalytics -> {
                analyticsEntryRouter.goToCreatorAnalytics(activity, bundle)
                return
            }
            Destinations.CreatorChannel -> {
                // Opens the profile of the signed-in account itself, taking both the id and the
                // display name from the account manager. The caller's bundle is not forwarded
                // here.
                val channelId: Int = accountManager.userId
                val login: String? = accountManager.displayName
                // The only extra sent to the profile screen is this flag, set to true under a
                // fixed key.
                val profileBundle = Bundle().apply { putBoolean("booleanInCreatorMode", true) }
                profileRouter.showProfile(activity, channelId, login, null, extras = profileBundle)
                return
            }
            Destinations.CreatorContent -> {
                goToCreatorContent(activity, bundle)
                return
            }
            Destinations.CreatorContentStories -> {
                // Neither the activity nor the bundle is passed, so this route ignores both
                // arguments.
                creatorBriefsEntryRouter.goToAllCreatorStories()
                return
            }
            else -> try {
                navigator.navigateTo(
                    activity,
                    NavigationDestination.CreatorHome()
                )
            } catch (e: IllegalStateException) {
                val loadingBundle = Bundle()
                // With a null destination the loading bundle stays empty. Otherwise it holds the
                // enum ordinal, for example 0 for the first constant, so reordering Destinations
                // changes what stored values mean. ViewerModeMenuHelperImpl writes the same key.
                destinations?.let { dest -> loadingBundle.putInt("destinationOrdinal", dest.ordinal) }
                fragmentRouter.addOrReturnToFragment(
                    activity,
                    CreatorHomeLoadingFragment(),
                    "CreatorHomeLoadingFragment",
                    loadingBundle
                )
                return
            }
        }
    }

    /**
     * The caller's args become the dialog fragment's arguments before it is handed to the fragment
     * router under a fixed tag.
     */
    fun showCreatorCreateOptionsPicker(activity: FragmentActivity, args: Bundle) {
        val fragment = CreatorCreateOptionsPickerDialogFragment()
        fragment.arguments = args
        fragmentRouter.showDialogFragmentIfEmpty(
            activity,
            fragment,
            "CreatorCreateOptionsPickerTag"
        )
    }

    /**
     * The navigator call takes no bundle, so the caller's bundle reaches CreatorContentFragment
     * only when the fallback runs.
     */
    private fun goToCreatorContent(activity: FragmentActivity, bundle: Bundle?) {
        try {
            navigator.navigateTo(activity, NavigationDestination.CreatorContent)
        } catch (e: IllegalStateException) {
            fragmentRouter.addOrReturnToFragment(
                activity,
                CreatorContentFragment(),
                "CreatorContentFragment",
                bundle
            )
        }
    }
}
