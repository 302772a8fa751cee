/*
 * Navigates within the creator content area. Stories go through the stories entry router with a
 * fixed medium string. The clips screen is added or returned to under ALL_CLIPS_TAG, with a new
 * fragment built on every call.
 */
package tv.twitch.android.feature.creator.content.clips

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.feature.creator.stories.router.CreatorStoriesAllStoriesEntryRouter
import tv.twitch.android.routing.routers.IFragmentRouter

class CreatorContentRouter @Inject constructor(
    private val creatorBriefsEntryRouter: CreatorStoriesAllStoriesEntryRouter,
    private val activity: FragmentActivity,
    private val fragmentRouter: IFragmentRouter
) {
    companion object {
        const val ALL_CLIPS_TAG = "CreatorContentClipsFragment"
    }

    fun goToAllStories() = creatorBriefsEntryRouter.goToAllCreatorStories(medium = "creator_mode_content")

    fun goToAllClips() {
        fragmentRouter.addOrReturnToFragment(activity, CreatorContentClipsFragment(), ALL_CLIPS_TAG, null)
    }
}
