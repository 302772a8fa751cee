/*
 * Turns stories shelf actions into navigation: it opens a fixed help page in the browser, launches
 * the stories theatre in viewer mode at a chosen story, or opens the composer with no clip. The
 * theatre and composer launches also pass tracking values derived from the injected screen name,
 * so the same router reports differently depending on which screen hosts it.
 */
package tv.twitch.android.feature.stories.shelf.router

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.routing.routers.StoriesComposerRouter
import tv.twitch.android.routing.routers.StoriesTheatreRouter
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.theatre.data.model.StoriesTheatreMode
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class StoriesShelfRouter @Inject constructor(
    private val activity: FragmentActivity,
    private val storiesComposerRouter: StoriesComposerRouter,
    private val storiesTheatreRouter: StoriesTheatreRouter,
    private val browserRouter: BrowserRouter,
    @Named("screenName") private val screenName: String
) {
    fun openLearnMoreUrl() {
        browserRouter.launchBrowserWithUrl(activity, LEARN_MORE_URL)
    }

    /**
     * Both the selected creator id and the selected story id come from previewStory, while
     * storiesList is the whole set the theatre can move through; imageWidget may be null and is
     * passed on as the view for the opening transition.
     */
    fun goToViewerTheatre(
        imageWidget: NetworkImageWidget?,
        previewStory: CreatorBrief,
        storiesList: List<CreatorBrief>,
        isMyStory: Boolean
    ) {
        storiesTheatreRouter.showStoriesTheatre(
            activity = activity,
            view = imageWidget,
            theatreMode = StoriesTheatreMode.Viewer,
            selectedCreatorId = previewStory.creator.id,
            storiesList = storiesList,
            selectedStoryId = previewStory.id,
            medium = getTrackingMedium(),
            content = getTrackingContent(isMyStory)
        )
    }

    fun goToComposer() {
        storiesComposerRouter.showComposer(
            activity = activity,
            clipModel = null,
            medium = getTrackingMedium()
        )
    }

    /**
     * Maps the injected screen name to a tracking medium: "home" stays "home", "following" becomes
     * "following#followed", and any other name, such as "search", is returned unchanged.
     */
    private fun getTrackingMedium(): String {
        return when (screenName) {
            "home" -> "home"
            "following" -> "following#followed"
            else -> screenName
        }
    }

    /**
     * Separates a tap on the user's own story tile from a tap on any other story card.
     */
    private fun getTrackingContent(isMyStory: Boolean) =
        if (isMyStory) "my_story" else "stories_card"

    companion object {
        private const val LEARN_MORE_URL =
            "https://blog.twitch.tv/en/2023/10/16/stories-on-twitch-stay-connected-with-your-community/"
    }
}
