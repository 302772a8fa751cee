/*
 * Carries text-style changes between the editor's parts as CreatorBriefsTextEditorStyleEvent
 * values over a private SharedEventDispatcher. pushStyle wraps a style in an event and pushes it,
 * and eventObserver returns the same dispatcher's stream. Pushers and subscribers must therefore
 * share one instance.
 */
package tv.twitch.android.shared.creator.briefs.text.editor

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.shared.stories.interactive.text.InteractiveTextStyle

class CreatorBriefsTextEditorStyleEventDispatcher @Inject constructor() {
    data class CreatorBriefsTextEditorStyleEvent(val textStyle: InteractiveTextStyle)

    private val eventDispatcher = SharedEventDispatcher<CreatorBriefsTextEditorStyleEvent>()

    fun pushStyle(textStyle: InteractiveTextStyle) {
        eventDispatcher.pushUpdate(CreatorBriefsTextEditorStyleEvent(textStyle = textStyle))
    }

    fun eventObserver(): Flowable<CreatorBriefsTextEditorStyleEvent> {
        return eventDispatcher.dataObserver()
    }
}
