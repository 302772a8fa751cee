/*
 * Adds a new stories fragment, or returns to one already present under this tag. The caller's
 * medium goes into the fragment's arguments.
 */
package tv.twitch.android.feature.creator.stories.router

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.feature.creator.stories.CreatorStoriesFragment
import tv.twitch.android.routing.routers.IFragmentRouter

// Used for entry points to the full stories list
class CreatorStoriesAllStoriesEntryRouter @Inject constructor(
    private val activity: FragmentActivity,
    private val fragmentRouter: IFragmentRouter,
) {

    fun goToAllCreatorStories(medium: String? = null) {
        fragmentRouter.addOrReturnToFragment(
            fragmentActivity = activity,
            fragment = CreatorStoriesFragment(),
            fragmentTag = "CreatorStoriesFragment",
            bundle = Bundle().apply {
                // A null medium is stored as null, so the fragment module's medium lookup then
                // gives null.
                putString("medium", medium)
            },
        )
    }
}
