/*
 * Sends the stories content shelf to one of two screens: the stories theatre in creator mode,
 * opened on the tapped story, or the composer with no clip attached. Both calls use the injected
 * activity and pass the named tracking location as their medium.
 */
package tv.twitch.android.feature.creator.stories.content.shelf

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.routing.routers.StoriesComposerRouter
import tv.twitch.android.routing.routers.StoriesTheatreRouter
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.theatre.data.model.StoriesTheatreMode
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class CreatorStoriesContentShelfRouter @Inject constructor(
    private val activity: FragmentActivity,
    private val composerRouter: StoriesComposerRouter,
    private val storiesTheatreRouter: StoriesTheatreRouter,
    @param:Named("TrackingLocation") private val location: String,
) {
    /**
     * The selected story supplies both the creator id and the story id to start from, and the full
     * list is passed along with it. A null image widget is handed through as is.
     */
    fun goToTheatre(
        imageWidget: NetworkImageWidget?,
        selectedStory: CreatorBrief,
        storiesList: List<CreatorBrief>,
    ) {
        storiesTheatreRouter.showStoriesTheatre(
            activity = activity,
            view = imageWidget,
            theatreMode = StoriesTheatreMode.Creator,
            selectedCreatorId = selectedStory.creator.id,
            storiesList = storiesList,
            selectedStoryId = selectedStory.id,
            medium = location,
            content = "stories_card",
        )
    }

    fun goToStoriesComposer() {
        composerRouter.showComposer(activity = activity, clipModel = null, medium = location)
    }

    companion object
}
