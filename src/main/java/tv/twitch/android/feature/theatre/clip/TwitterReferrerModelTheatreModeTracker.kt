/*
 * Feeds fixed referrer medium and content values into the ModelTheatreModeTracker base by
 * overriding its two getters. The create factory builds a new PlayableModelParser itself, so
 * callers pass only the medium, content, model and page-view tracker.
 */
package tv.twitch.android.feature.theatre.clip

import tv.twitch.android.feature.theatre.ModelTheatreModeTracker
import tv.twitch.android.models.Playable
import tv.twitch.android.models.player.PlayableModelParser
import tv.twitch.android.shared.analytics.PageViewTracker

class TwitterReferrerModelTheatreModeTracker(
    private val mMedium: String?,
    private val mContent: String?,
    model: Playable,
    pageViewTracker: PageViewTracker,
    playableModelParser: PlayableModelParser
) : ModelTheatreModeTracker(playableModelParser, model, pageViewTracker) {
    /**
     * Both values may be null and are returned unchanged.
     */
    override fun getMedium(): String? = mMedium

    override fun getContent(): String? = mContent

    companion object {
        fun create(
            medium: String?,
            content: String?,
            model: Playable,
            pageViewTracker: PageViewTracker
        ): TwitterReferrerModelTheatreModeTracker {
            return TwitterReferrerModelTheatreModeTracker(
                medium,
                content,
                model,
                pageViewTracker,
                PlayableModelParser()
            )
        }
    }

}
