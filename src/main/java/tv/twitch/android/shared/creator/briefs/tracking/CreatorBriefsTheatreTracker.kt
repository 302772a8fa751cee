/*
 * Turns each theatre state change into viewer, creator and page-view analytics calls by comparing
 * the previous and new active brief. A brief counts as the user's own when its creator id equals
 * the logged-in user id as a string. Those briefs go to the stories-manager trackers, and every
 * other brief goes to the viewer trackers. The single mutable field remembers the viewer brief
 * whose "stories" page view is open. This lets the start be sent once and the end report that
 * brief's creator id, even after other briefs have replaced it.
 */
package tv.twitch.android.shared.creator.briefs.tracking

import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.theatre.data.model.BriefTheatreStateChangeEvent

/**
 * This is a combined tracker for CreatorBriefs theatre related events
 */
class CreatorBriefsTheatreTracker @Inject constructor(
  private val creatorTheatreTracker: CreatorBriefsCreatorTheatreTracker,
  private val viewerTheatreTracker: CreatorBriefsViewerTheatreTracker,
  private val pageViewTracker: CreatorBriefsPageViewTracker,
  private val twitchAccountManager: TwitchAccountManager
) {
  /**
   * Non-null only between a "stories" page-view start and its end. It is set in
   * trackViewerPageViewStart and cleared in trackViewerPageViewEnd.
   */
  private var currentlyDisplayedViewerBrief: CreatorBrief? = null

  fun trackTheatreStateChange(theatreStateChangeEvent: BriefTheatreStateChangeEvent) {
    val prevBrief = prevBrief(theatreStateChangeEvent)
    val currentBrief = currBrief(theatreStateChangeEvent)

    trackViewerTheatreEvents(prevBrief, currentBrief)
    trackCreatorTheatreEvents(currentBrief)
    trackViewerPageViewEvents(prevBrief, currentBrief)
    trackCreatorPageViewEvents(prevBrief, currentBrief)
  }

  private fun trackCreatorPageViewEvents(prevBrief: CreatorBrief?, currBrief: CreatorBrief?) {
    trackCreatorPageViewStart(prevBrief, currBrief)
    trackCreatorPageViewEnd(prevBrief, currBrief)
  }

  private fun trackViewerPageViewEvents(prevBrief: CreatorBrief?, currBrief: CreatorBrief?) {
    // Start runs before end. So a change from no brief to a viewer brief opens the page view, and
    // the end check in the same call leaves it open.
    trackViewerPageViewStart(prevBrief, currBrief)
    trackViewerPageViewEnd(prevBrief, currBrief)
  }

  private fun trackCreatorPageViewStart(prevBrief: CreatorBrief?, currBrief: CreatorBrief?) {
    val currentBriefIsUserBrief = currBrief != null && currBrief.isLoggedInUsersBrief()
    // The stories-manager page view starts only when entering from no brief straight onto the
    // user's own brief.
    if (prevBrief == null && currentBriefIsUserBrief) {
      pageViewTracker.trackPageView("stories_manager")
    }
  }

  private fun trackCreatorPageViewEnd(prevBrief: CreatorBrief?, currBrief: CreatorBrief?) {
    prevBrief ?: return

    val prevBriefIsUserBrief = prevBrief.isLoggedInUsersBrief()
    // Ends only when leaving the user's own brief for no brief, and reports that brief's creator
    // id.
    if (currBrief == null && prevBriefIsUserBrief) {
      pageViewTracker.trackPageViewEnd("stories_manager", prevBrief.creator.id)
    }
  }

  private fun trackViewerPageViewStart(prevBrief: CreatorBrief?, currBrief: CreatorBrief?) {
    currBrief ?: return

    val currBriefIsNotUsersBrief = !currBrief.isLoggedInUsersBrief()
    // Starts only when entering from no brief while no viewer page view is open, so a second start
    // is never sent while one is active.
    if (prevBrief == null && currentlyDisplayedViewerBrief == null && currBriefIsNotUsersBrief) {
      currentlyDisplayedViewerBrief = currBrief
      pageViewTracker.trackPageView("stories")
    }
  }

  private fun trackViewerPageViewEnd(prevBrief: CreatorBrief?, currBrief: CreatorBrief?) {
    val prevIsNullFromState = currBrief == null
    val currIsNullFromState = prevBrief == null
    val currBriefIsUserBrief = currBrief != null && currBrief.isLoggedInUsersBrief()
    // Ends when both briefs are null or the new brief is the user's own. Moving between viewer
    // briefs, or from a viewer brief to null, keeps it open.
    val pageViewShouldEnd = (prevIsNullFromState && currIsNullFromState) || currBriefIsUserBrief
    if (currentlyDisplayedViewerBrief != null && pageViewShouldEnd) {
      pageViewTracker.trackPageViewEnd(
        "stories",
        currentlyDisplayedViewerBrief?.creator?.id
      )
      currentlyDisplayedViewerBrief = null
    }
  }

  private fun trackViewerTheatreEvents(prevBrief: CreatorBrief?, currBrief: CreatorBrief?) {
    // Example: swiping from viewer brief A to viewer brief B first ends A's display, then starts
    // B's display, in one call.
    if (prevBrief != null && !prevBrief.isLoggedInUsersBrief()) {
      viewerTheatreTracker.trackStoriesDisplayEnd()
    }
    if (currBrief != null && !currBrief.isLoggedInUsersBrief()) {
      viewerTheatreTracker.trackStoriesDisplay(currBrief)
    }
  }

  private fun trackCreatorTheatreEvents(currBrief: CreatorBrief?) {
    // Fires on every event whose new brief is the user's own, including a move between two of the
    // user's own briefs.
    if (currBrief != null && currBrief.isLoggedInUsersBrief()) {
      creatorTheatreTracker.trackStoriesManagerView(currBrief)
    }
  }

  private fun CreatorBrief.isLoggedInUsersBrief(): Boolean {
    // The comparison uses userId.toString(), so creator ids must use that same string form.
    return this.creator.id == twitchAccountManager.userId.toString()
  }

  private fun prevBrief(event: BriefTheatreStateChangeEvent) = event.previousState.activeBrief
  private fun currBrief(event: BriefTheatreStateChangeEvent) = event.newState.activeBrief
}
