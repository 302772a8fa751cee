/*
 * Callback that passes each StreamInfoUpdate event to the theatre presenter's updateMetadata. It
 * holds the presenter so the update step can be handed to code that expects a plain function.
 */
package tv.twitch.android.feature.theatre.watchparty

import tv.twitch.android.shared.stream.pubsub.model.BroadcastSettingsUpdatePubSubEvent

private class UpdateMetadataReference(
    private val presenter: WatchPartyTheatrePresenter
) : (BroadcastSettingsUpdatePubSubEvent.StreamInfoUpdate) -> Unit {
    override fun invoke(streamInfoUpdate: BroadcastSettingsUpdatePubSubEvent.StreamInfoUpdate) {
        presenter.updateMetadata(streamInfoUpdate)
    }
}
