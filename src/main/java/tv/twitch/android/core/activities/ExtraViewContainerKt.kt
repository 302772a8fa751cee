/*
 * Links a view delegate factory to an ExtraViewContainer. The delegate's content view is added
 * when it is inflated and removed when it is detached.
 */
@file:JvmName("ExtraViewContainerKt")

package tv.twitch.android.core.activities

import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

fun <VD : BaseViewDelegate> BasePresenter.addToExtraViewContainerOnAttach(
    viewFactory: ViewDelegateFactory<VD>,
    container: ExtraViewContainer
) {
    // The subscription goes through the presenter's directSubscribe. UnInflated changes nothing,
    // so the container only receives views that were inflated.
    directSubscribe(viewFactory.viewAttachObserver()) {
        when (it) {
            is ViewDelegateFactory.ViewAttachState.Inflated -> container.addExtraView(it.viewDelegate.contentView)
            is ViewDelegateFactory.ViewAttachState.Detached -> container.removeExtraView(it.viewDelegate.contentView)
            is ViewDelegateFactory.ViewAttachState.UnInflated -> {
            }
        }
    }
}
