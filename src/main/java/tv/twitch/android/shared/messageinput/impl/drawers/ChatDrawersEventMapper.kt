/*
 * Converts drawer presenter events into chat drawer presenter events, at most one for each input.
 */
package tv.twitch.android.shared.messageinput.impl.drawers

import io.reactivex.MaybeSource
import tv.twitch.android.util.toMaybe

internal object ChatDrawersEventMapper :
    (MessageInputDrawerPresenter.PresenterEvent) -> MaybeSource<out ChatDrawersPresenter.PresenterEvent>
        by { event ->
            when (event) {
                is MessageInputDrawerPresenter.PresenterEvent.OpenKeyboardAndFocus -> null
                is MessageInputDrawerPresenter.PresenterEvent.EmoteSelected ->
                    ChatDrawersPresenter.PresenterEvent.InsertTextRequested(event.input.code)
                is MessageInputDrawerPresenter.PresenterEvent.DeleteTextRequested ->
                    ChatDrawersPresenter.PresenterEvent.DeleteTextRequested
                is MessageInputDrawerPresenter.PresenterEvent.HideEmotePickerWidgetRequested -> null
            }.toMaybe()
        }
