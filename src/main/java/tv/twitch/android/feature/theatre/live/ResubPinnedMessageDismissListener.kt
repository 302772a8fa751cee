/*
 * Hides the live chat presenter's chat overlay only when the resub notification reports it was
 * dismissed. Every other event from that presenter is ignored.
 */
package tv.twitch.android.feature.theatre.live

import tv.twitch.android.shared.resub.compose.ResubNotificationComposePresenter

private class ResubPinnedMessageDismissListener(private val presenter: LiveChatPresenter) :
    (ResubNotificationComposePresenter.Event) -> Unit {
    override fun invoke(event: ResubNotificationComposePresenter.Event) {
        if (event == ResubNotificationComposePresenter.Event.OnDismissed) {
            presenter.chatOverlayPresenter.hide()
        }
    }
}
