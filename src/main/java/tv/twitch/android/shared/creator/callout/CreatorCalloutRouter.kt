package tv.twitch.android.shared.creator.callout

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.routing.routers.StoriesComposerRouter

/**
 * Routes from the creator callout's call to action: the create-brief callout opens the stories
 * composer.
 */
class CreatorCalloutRouter @Inject constructor(
    private val activity: FragmentActivity,
    private val storiesComposerRouter: StoriesComposerRouter
) {
    fun goToCreateBrief() {
        storiesComposerRouter.showComposer(activity, clipModel = null, medium = "creator_callout")
    }
}
