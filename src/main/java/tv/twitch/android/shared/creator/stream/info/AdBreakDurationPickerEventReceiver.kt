/*
 * Adapts a StreamInfoPresenter into a one-argument function that hands each drop-down selection
 * event from the ad break duration picker to onAdBreakDurationPickerEvent.
 */
package tv.twitch.android.shared.creator.stream.info

import kotlin.jvm.internal.FunctionReferenceImpl
import tv.twitch.android.shared.ui.menus.dropdown.DropDownSelectionPresenter

private class AdBreakDurationPickerEventReceiver(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        StreamInfoPresenter::class.java,
        "onAdBreakDurationPickerEvent",
        "onAdBreakDurationPickerEvent(Ltv/twitch/android/shared/ui/menus/dropdown/DropDownSelectionPresenter\$Event;)V",
        0
    ), Function1<DropDownSelectionPresenter.Event<AdBreakDurationPickerPresenter.AdBreakDurationViewModel>, Unit> {
    /**
     * The signature string names only the raw Event type, because JVM descriptors carry no
     * generics, so the AdBreakDurationViewModel argument is checked only on the Kotlin side.
     */
    override fun invoke(event: DropDownSelectionPresenter.Event<AdBreakDurationPickerPresenter.AdBreakDurationViewModel>) {
        (this.receiver as StreamInfoPresenter).onAdBreakDurationPickerEvent(event)
    }
}
