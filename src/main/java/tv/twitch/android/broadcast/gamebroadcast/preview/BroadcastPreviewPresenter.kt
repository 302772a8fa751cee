/*
 * Turns the preview creation status stream into presenter state. A Pending status becomes
 * Unavailable with its reason, a Created status becomes Available with its TextureView, and
 * NotAvailable detaches the view through the factory. Because renderViewOnStateChange is
 * registered, every pushed state is rendered on the view, and every pushed state also asks the
 * factory to inflate. Camera permission clicks from an attached view are passed to the stream
 * controls router.
 */
package tv.twitch.android.broadcast.gamebroadcast.preview

import android.content.ContextWrapper
import javax.inject.Inject
import tv.twitch.android.broadcast.gamebroadcast.StreamControlsRouter
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.broadcast.ivs.sdk.preview.PreviewCreationStatus
import tv.twitch.android.shared.broadcast.ivs.sdk.preview.PreviewUnavailabilityReason
import android.view.TextureView

class BroadcastPreviewPresenter @Inject constructor(
    private val contextWrapper: ContextWrapper,
    private val viewDelegateFactory: BroadcastPreviewViewDelegateFactory,
    private val streamControlsRouter: StreamControlsRouter,
    previewCreationStatusProvider: DataProvider<PreviewCreationStatus>
) :
        RxPresenter<BroadcastPreviewPresenter.State, BroadcastPreviewViewDelegate>() {

    /**
     * This class also serves as the view delegate's state, so the view renders these exact values
     * with no mapping.
     */
    sealed class State : PresenterState, ViewDelegateState {
        data class Unavailable(val reason: PreviewUnavailabilityReason) : State()
        data class Available(val preview: TextureView) : State()
    }

    init {
        registerWithContainer(viewDelegateFactory)

        renderViewOnStateChange()

        // NotAvailable pushes no state, so the last pushed state stays current while the view is
        // detached.
        directSubscribe(previewCreationStatusProvider.dataObserver()) { creationStatus ->
            when(creationStatus) {
                PreviewCreationStatus.NotAvailable ->
                    viewDelegateFactory.detach()
                is PreviewCreationStatus.Pending ->
                    pushState(State.Unavailable(creationStatus.reason))
                is PreviewCreationStatus.Created ->
                    pushState(State.Available(creationStatus.preview))
            }
        }

        // State is sealed with two subclasses, so both branches together cover every state. Each
        // state, of either kind, asks the factory to inflate.
        directSubscribe(stateObserver()) { state ->
            if(state is State.Unavailable) {
                viewDelegateFactory.inflate()
            } else if(state is State.Available) {
                viewDelegateFactory.inflate()
            }
        }
    }

    override fun attach(viewDelegate: BroadcastPreviewViewDelegate) {
        super.attach(viewDelegate)

        // This subscription is made on each attach, against the delegate passed in. Only
        // CameraPermissionRequested is handled, and the request is made with the injected
        // ContextWrapper.
        directSubscribe(viewDelegate.eventObserver()) { event: BroadcastPreviewViewDelegate.Event ->
            if (event == BroadcastPreviewViewDelegate.Event.CameraPermissionRequested) {
                streamControlsRouter.requestCameraPermission(contextWrapper)
            }
        }
    }
}
