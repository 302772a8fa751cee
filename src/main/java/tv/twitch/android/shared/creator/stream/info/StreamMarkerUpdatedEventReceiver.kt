/*
 * Forwards text-changed events from the stream marker input to onStreamMarkerUpdatedEventReceived
 * on the StreamInfoPresenter receiver, as a one-argument function reference.
 */
package tv.twitch.android.shared.creator.stream.info

import kotlin.jvm.internal.FunctionReferenceImpl
import tv.twitch.android.shared.ui.menus.textinput.TextInputPresenter

private class StreamMarkerUpdatedEventReceiver(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        StreamInfoPresenter::class.java,
        "onStreamMarkerUpdatedEventReceived",
        "onStreamMarkerUpdatedEventReceived(Ltv/twitch/android/shared/ui/menus/textinput/TextInputPresenter\$TextEvent\$TextChanged;)V",
        0
    ), Function1<TextInputPresenter.TextEvent.TextChanged, Unit> {
    /**
     * It shares the TextChanged parameter type with the title and notification receivers, so only
     * the target method tells these inputs apart.
     */
    override fun invoke(changed: TextInputPresenter.TextEvent.TextChanged) {
        (this.receiver as StreamInfoPresenter).onStreamMarkerUpdatedEventReceived(changed)
    }
}
