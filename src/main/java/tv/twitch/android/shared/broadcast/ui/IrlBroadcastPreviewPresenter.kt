/*
 * Passes the broadcast camera preview to its view delegate once the preview exists. The presenter
 * listens to the preview creation status stream, keeps only Created statuses and moves them to the
 * main thread. It then pushes each one's TextureView as new state. renderViewOnStateChange makes
 * each pushed state render on the attached view.
 */
package tv.twitch.android.shared.broadcast.ui

import android.view.TextureView
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.broadcast.ivs.sdk.preview.PreviewCreationStatus
import tv.twitch.android.util.mainThread

class IrlBroadcastPreviewPresenter @Inject constructor(
    previewCreationStatusProvider: DataProvider<PreviewCreationStatus>,
) : RxPresenter<IrlBroadcastPreviewPresenter.State, IrlBroadcastPreviewViewDelegate>() {

    data class State(val preview: TextureView) : PresenterState, ViewDelegateState

    init {
        renderViewOnStateChange()
        // The main-thread hop matters because rendering adds the view to a layout.
        directSubscribe(
            previewCreationStatusProvider.dataObserver()
                .ofType(PreviewCreationStatus.Created::class.java)
                .mainThread()
        ) {
            pushState(State(preview = it.preview))
        }
    }
}
