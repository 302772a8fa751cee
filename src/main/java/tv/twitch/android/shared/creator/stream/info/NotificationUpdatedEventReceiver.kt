/*
 * Routes text-changed events from the notification text input to
 * onNotificationUpdatedEventReceived on the StreamInfoPresenter receiver, as a one-argument
 * function reference.
 */
package tv.twitch.android.shared.creator.stream.info

import kotlin.jvm.internal.FunctionReferenceImpl
import tv.twitch.android.shared.ui.menus.textinput.TextInputPresenter

private class NotificationUpdatedEventReceiver(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        StreamInfoPresenter::class.java,
        "onNotificationUpdatedEventReceived",
        "onNotificationUpdatedEventReceived(Ltv/twitch/android/shared/ui/menus/textinput/TextInputPresenter\$TextEvent\$TextChanged;)V",
        0
    ), Function1<TextInputPresenter.TextEvent.TextChanged, Unit> {
    /**
     * Only TextChanged fits this parameter type, so other TextEvent subtypes cannot be passed to
     * this function.
     */
    override fun invoke(changed: TextInputPresenter.TextEvent.TextChanged) {
        (this.receiver as StreamInfoPresenter).onNotificationUpdatedEventReceived(changed)
    }
}
