/*
 * Sends text-changed events from the title input to onTitleUpdatedEventReceived on the
 * StreamInfoPresenter receiver, wrapped as a one-argument function reference.
 */
package tv.twitch.android.shared.creator.stream.info

import kotlin.jvm.internal.FunctionReferenceImpl
import tv.twitch.android.shared.ui.menus.textinput.TextInputPresenter

private class TitleUpdatedEventReceiver(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        StreamInfoPresenter::class.java,
        "onTitleUpdatedEventReceived",
        "onTitleUpdatedEventReceived(Ltv/twitch/android/shared/ui/menus/textinput/TextInputPresenter\$TextEvent\$TextChanged;)V",
        0
    ), Function1<TextInputPresenter.TextEvent.TextChanged, Unit> {
    /**
     * The cast happens on every call, so a receiver that is not a StreamInfoPresenter fails only
     * when the first event arrives.
     */
    override fun invoke(changed: TextInputPresenter.TextEvent.TextChanged) {
        (this.receiver as StreamInfoPresenter).onTitleUpdatedEventReceived(changed)
    }
}
