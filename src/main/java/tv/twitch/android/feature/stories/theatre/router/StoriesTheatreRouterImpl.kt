/*
 * Opens and closes the full-screen stories theatre fragment. showStoriesTheatre builds the
 * fragment arguments from the mode, selected creator, story list and tracking values, then adds or
 * replaces the fragment without a back stack. The static and single-creator entry points first
 * fetch stories from the API and pass the results to showStoriesTheatre, or show a toast when none
 * come back. hideStoriesTheatre removes the fragment only when it is the current full-screen
 * fragment.
 */
package tv.twitch.android.feature.stories.theatre.router

import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlin.Pair
import org.parceler.Parcels
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.ui.kit.primitives.avatar.AvatarStories
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.stories.theatre.StoriesTheatreFragment
import tv.twitch.android.feature.stories.theatre.StoriesTheatreTransitionViewInfo
import tv.twitch.android.models.NavRoot
import tv.twitch.android.models.NavTag
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.NavTagManager
import tv.twitch.android.routing.routers.StoriesTheatreRouter
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityProvider
import tv.twitch.android.shared.creator.briefs.network.CreatorBriefsApi
import tv.twitch.android.shared.creator.briefs.theatre.data.model.StoriesTheatreMode
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.util.Logger
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.async

class StoriesTheatreRouterImpl @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val fragmentRouter: IFragmentRouter,
    private val storiesApi: CreatorBriefsApi,
    private val toastUtil: ToastUtil,
    private val navTagManager: NavTagManager,
    private val creatorStoriesEligibilityProvider: CreatorBriefsEligibilityProvider
) : StoriesTheatreRouter {
    override fun showStoriesTheatre(
        activity: FragmentActivity,
        view: View?,
        theatreMode: Parcelable,
        selectedCreatorId: String,
        storiesList: List<Parcelable>,
        selectedStoryId: String?,
        medium: String?,
        content: String?
    ) {
        val storiesFragment = StoriesTheatreFragment()
        // theatreMode must be a StoriesTheatreMode; any other Parcelable makes this cast throw.
        val storiesTheatreMode = theatreMode as StoriesTheatreMode
        val trackingLocation = (theatreMode as StoriesTheatreMode).trackingLocation
        val fragmentArgs = bundleOf()

        // Transition info is stored under viewInfo only for a story preview image or a stories
        // avatar; a null view or any other view leaves the key out.
        when (view) {
            is NetworkImageWidget ->
                fragmentArgs.putParcelable("viewInfo", Parcels.wrap(StoriesTheatreTransitionViewInfo.fromStoryPreview(view)))
            is AvatarStories -> {
                fragmentArgs.putParcelable("viewInfo", Parcels.wrap(StoriesTheatreTransitionViewInfo.fromAvatar(view)))
            }
        }

        fragmentArgs.apply {
            putParcelable("storiesTheatreMode", theatreMode)
            putString("selectedStoryCreatorId", selectedCreatorId)
            putString("screenName", trackingLocation)
            putString("medium", medium)
            putString("content", content)
            putParcelableArray("storiesModelArray", storiesList.toTypedArray())

            // Only Creator and SingleCreator modes receive selectedStoryId; other modes, including
            // the Static ones, get no such key.
            when (storiesTheatreMode) {
                StoriesTheatreMode.Creator,
                StoriesTheatreMode.SingleCreator -> {
                    putString("selectedStoryId", selectedStoryId)
                }
                else -> {}
            }
        }

        // A non-null medium is recorded in the nav tag manager as a tag that is also a NavRoot; a
        // null medium leaves the nav tags untouched.
        medium?.let {
            navTagManager.setOrAppend(generateNavTag(it))
        }

        // The eligibility check chooses between adding the fragment over the current one and
        // replacing it. Both paths skip the back stack and use the same TAG.
        if (creatorStoriesEligibilityProvider.canUseStoriesTheatreFragmentTransaction()) {
            fragmentRouter.addFullScreenFragmentWithoutBackStack(activity, storiesFragment, fragmentArgs, TAG)
        } else {
            fragmentRouter.replaceFullScreenFragmentWithoutBackStack(activity, storiesFragment, fragmentArgs, TAG)
        }    }

    override fun showStaticStoriesTheatre(
        activity: FragmentActivity,
        view: View?,
        ids: List<Pair<String, String>>,
        medium: String?,
        content: String?
    ): Disposable {
        // Viewer mode is chosen when any id pair has a creator other than the logged-in user, and
        // Creator mode otherwise. With the user as A, [(A,s1),(B,s2)] gives Viewer, [(A,s1)] gives
        // Creator, and an empty list gives Creator.
        val isViewer = {
            val creatorId = ids.firstOrNull { !accountManager.isCurrentLoginUser(it.first) }
            creatorId?.let { StoriesTheatreMode.Static.Viewer } ?: StoriesTheatreMode.Static.Creator
        }.invoke()

        // Viewers get their own reactions too, and creators the view counts.
        return storiesApi.fetchBriefsById(
            ids = ids,
            includeCurrentViewerReactions = isViewer is StoriesTheatreMode.Static.Viewer,
            includeViewCounts = isViewer is StoriesTheatreMode.Static.Creator
        ).async()
            .subscribe({
                // An empty result shows a not-available toast instead of opening the theatre.
                // Otherwise the first id pair supplies the selected creator and story.
                if (it.isEmpty()) {
                    toastUtil.showToast(R.string.creator_briefs_story_no_longer_available)
                } else {
                    showStoriesTheatre(
                        activity = activity,
                        view = view,
                        theatreMode = isViewer,
                        selectedCreatorId = ids.first().first,
                        storiesList = it,
                        selectedStoryId = ids.first().second,
                        medium = medium,
                        content = content
                    )
                }
            }, {
                // Fetch errors are only logged, and the user sees no toast. The returned
                // Disposable is the caller's to dispose.
                Logger.e("Error while fetching stories by id: $it")
            })
    }

    override fun showSingleCreatorStoriesTheatre(
        activity: FragmentActivity,
        view: View?,
        creatorId: String,
        selectedStoryId: String?,
        medium: String?,
        content: String?
    ): Disposable {
        return storiesApi.fetchFollowedCreatorBriefs(creatorId)
            .async()
            .subscribe({
                // With no briefs a toast is shown. Otherwise a null selectedStoryId falls back to
                // the first brief's id.
                if (it.briefsList.isEmpty()) {
                    toastUtil.showToast(R.string.creator_briefs_creator_stories_no_longer_available)
                } else {
                    showStoriesTheatre(
                        activity = activity,
                        view = view,
                        theatreMode = StoriesTheatreMode.SingleCreator,
                        selectedCreatorId = creatorId,
                        storiesList = it.briefsList,
                        selectedStoryId = selectedStoryId ?: it.briefsList.firstOrNull()?.id,
                        medium = medium,
                        content = content
                    )
                }
            }, {
                // Only the creator id is logged here, not the error itself.
                Logger.e("Error while fetching stories for creator: $creatorId")
            })
    }

    /**
     * Does nothing unless the current full-screen fragment is a StoriesTheatreFragment.
     */
    override fun hideStoriesTheatre(activity: FragmentActivity) {
        (fragmentRouter.getCurrentFullscreenFragment(activity) as? StoriesTheatreFragment)?.let { fragment ->
            activity.supportFragmentManager.beginTransaction().apply {
                remove(fragment)
                // The removal runs synchronously and is allowed even after the activity has saved
                // its state, so the change may not be kept in that saved state.
                commitNowAllowingStateLoss()
            }
        }
    }

    /**
     * Each call creates a new anonymous tag with null as its first argument and the medium as its
     * second.
     */
    private fun generateNavTag(medium: String) = object : NavTag(null, medium), NavRoot {}

    companion object {
        /**
         * Fragment tag passed to both the add and the replace transactions.
         */
        private const val TAG = "StoriesTheatreFragment"
    }
}
