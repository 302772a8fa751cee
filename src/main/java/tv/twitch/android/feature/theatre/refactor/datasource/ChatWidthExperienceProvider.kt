/*
 * Turns each theatre view state into a chat width experience, checking picture-in-picture first,
 * then portrait, then split landscape, so portrait wins even when a split landscape is also
 * flagged.
 */
package tv.twitch.android.feature.theatre.refactor.datasource

import io.reactivex.Flowable
import io.reactivex.Maybe
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.models.chat.ChatWidthExperience
import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState

class ChatWidthExperienceProvider @Inject constructor(
    private val theatreViewProvider: DataProvider<TheatreViewState>
) : DataProvider<ChatWidthExperience> {
    override fun dataObserver(): Flowable<ChatWidthExperience> {
        return theatreViewProvider.dataObserver().flatMapMaybe { viewState ->
            when {
                // flatMapMaybe drops an empty Maybe, so subscribers receive no width at all while
                // the player is in PiP.
                viewState.isInPipMode -> Maybe.empty()
                viewState.isPortrait -> Maybe.just(ChatWidthExperience.PORTRAIT)
                viewState.shouldSplitLandscape -> Maybe.just(ChatWidthExperience.LANDSCAPE_50)
                else -> Maybe.just(ChatWidthExperience.LANDSCAPE_30)
            }
        }
    }
}
