/*
 * Forwards each CategoryViewEvent from the category picker to onCategoryPickerEventReceived on the
 * StreamInfoPresenter held as receiver, as a one-argument function reference.
 */
package tv.twitch.android.shared.creator.stream.info

import kotlin.jvm.internal.FunctionReferenceImpl
import tv.twitch.android.shared.gamesearch.CategoryViewEvent

private class CategoryPickerEventReceiver(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        StreamInfoPresenter::class.java,
        "onCategoryPickerEventReceived",
        "onCategoryPickerEventReceived(Ltv/twitch/android/shared/gamesearch/CategoryViewEvent;)V",
        0
    ), Function1<CategoryViewEvent, Unit> {
    /**
     * A wrong or null receiver fails only here, when an event arrives.
     */
    override fun invoke(event: CategoryViewEvent) {
        (this.receiver as StreamInfoPresenter).onCategoryPickerEventReceived(event)
    }
}
