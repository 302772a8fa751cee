/*
 * Shares the callout model held by a share-callout update in chat through the live chat
 * presenter's chat view presenter.
 */
package tv.twitch.android.feature.theatre.live

import tv.twitch.android.shared.callouts.model.PrivateCalloutsUpdate

private class ShareCalloutAction(
    val presenter: LiveChatPresenter,
    val update: PrivateCalloutsUpdate
) : () -> Unit {
    override fun invoke() {
        presenter.chatViewPresenter.shareCalloutInChat((update as PrivateCalloutsUpdate.ShareCallout).calloutModel)
    }
}
