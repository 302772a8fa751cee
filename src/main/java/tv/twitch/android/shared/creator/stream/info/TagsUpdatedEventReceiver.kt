/*
 * Passes each TagsUpdated event from the tags list presenter to onTagsUpdatedEventReceived on the
 * StreamInfoPresenter receiver, as a one-argument function reference.
 */
package tv.twitch.android.shared.creator.stream.info

import kotlin.jvm.internal.FunctionReferenceImpl
import tv.twitch.android.shared.tags.TagsListPresenter

private class TagsUpdatedEventReceiver(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        StreamInfoPresenter::class.java,
        "onTagsUpdatedEventReceived",
        "onTagsUpdatedEventReceived(Ltv/twitch/android/shared/tags/TagsListPresenter\$PresenterEvent\$TagsUpdated;)V",
        0
    ), Function1<TagsListPresenter.PresenterEvent.TagsUpdated, Unit> {
    /**
     * Only the TagsUpdated subtype of PresenterEvent is accepted, so other tag presenter events
     * cannot reach this function.
     */
    override fun invoke(updated: TagsListPresenter.PresenterEvent.TagsUpdated) {
        (this.receiver as StreamInfoPresenter).onTagsUpdatedEventReceived(updated)
    }
}
