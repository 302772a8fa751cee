/*
 * Turns a discard-dialog event into a Maybe: a cancel click becomes an empty source, and every
 * other event is passed through unchanged.
 */
package tv.twitch.android.shared.stories.composition

import io.reactivex.Maybe
import io.reactivex.MaybeSource
import tv.twitch.android.shared.stories.composition.dialogs.StoryDiscardDialogFactory

internal val DiscardDialogEventToMaybe: (StoryDiscardDialogFactory.DiscardDialogEvent) -> MaybeSource<out StoryDiscardDialogFactory.DiscardDialogEvent> = { event ->
    when (event) {
        is StoryDiscardDialogFactory.DiscardDialogEvent.CancelClicked -> Maybe.empty()
        else -> Maybe.just(event)
    }
}
