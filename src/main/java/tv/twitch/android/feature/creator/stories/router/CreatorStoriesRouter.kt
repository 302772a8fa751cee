/*
 * Sends the creator stories screen to the composer or to the stories theatre. The composer opens
 * with no clip. The theatre opens in creator mode on the previewed brief. Both tag the launch with
 * the injected tracking location as the medium, using the same calls as the shelf router.
 */
package tv.twitch.android.feature.creator.stories.router

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.routing.routers.StoriesComposerRouter
import tv.twitch.android.routing.routers.StoriesTheatreRouter
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.theatre.data.model.StoriesTheatreMode
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class CreatorStoriesRouter @Inject constructor(
    private val activity: FragmentActivity,
    private val composerRouter: StoriesComposerRouter,
    private val storiesTheatreRouter: StoriesTheatreRouter,
    @param:Named("TrackingLocation") private val location: String,
) {
    fun goToComposer() {
        composerRouter.showComposer(activity = activity, clipModel = null, medium = location)
    }

    fun goToBriefsTheatre(
        imageWidget: NetworkImageWidget?,
        previewBrief: CreatorBrief,
        storiesList: List<CreatorBrief>,
    ) {
        // The previewed brief's creator id and story id set where playback starts within the
        // passed list. The content label is the fixed stories card string.
        storiesTheatreRouter.showStoriesTheatre(
            activity = activity,
            view = imageWidget,
            theatreMode = StoriesTheatreMode.Creator,
            selectedCreatorId = previewBrief.creator.id,
            storiesList = storiesList,
            selectedStoryId = previewBrief.id,
            medium = location,
            content = "stories_card",
        )
    }

    companion object
}
