/*
 * Wraps a StreamInfoPresenter receiver as a one-argument function that forwards each Action to its
 * actionHandler, with metadata naming that method and its signature.
 */
package tv.twitch.android.shared.creator.stream.info

import kotlin.jvm.internal.FunctionReferenceImpl

private class ActionHandlerReference(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        StreamInfoPresenter::class.java,
        "actionHandler",
        "actionHandler(Ltv/twitch/android/shared/creator/stream/info/StreamInfoPresenter\$Action;)V",
        0
    ), Function1<StreamInfoPresenter.Action, Unit> {
    /**
     * The receiver is typed Any?, so a wrong or null receiver fails only at this cast.
     */
    override fun invoke(action: StreamInfoPresenter.Action) {
        (this.receiver as StreamInfoPresenter).actionHandler(action)
    }
}
