/*
 * Presenter for a delete button on a clip. A tap opens a confirmation dialog, and each
 * confirmation pushes a DeleteClip request for this clip's slug onto the shared request updater.
 * Setup happens in init, so the event chain is live before show() inflates the view.
 */
package tv.twitch.android.shared.clip.manager.actions.delete

import javax.inject.Inject
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.shared.clip.manager.pub.ClipManagerRequest

class DeleteClipButtonPresenter @Inject constructor(
    private val clipModel: ClipModel,
    private val dialogFactory: DeleteClipConfirmationDialogFactory,
    private val requestUpdater: DataUpdater<ClipManagerRequest>,
    private val viewFactory: DeleteClipButtonViewDelegateFactory
) : RxPresenter<PresenterState, DeleteClipButtonViewDelegate>() {

    init {
        // The view delegate made by viewFactory is attached through the container, which lets
        // viewEventObserver() below receive its events.
        registerWithContainer(viewFactory)

        observeDeleteClicked()
    }

    fun show() {
        viewFactory.inflate()
    }

    private fun observeDeleteClicked() {
        // One dialog is built here and reused for every tap, not rebuilt per click.
        val dialog = dialogFactory.createDialog()
        // switchMap subscribes to confirmations only after a tap and drops the earlier
        // subscription on the next tap. Confirmations from before any tap are never seen.
        viewEventObserver().ofType(DeleteClipButtonViewDelegate.ViewEvent.DeleteClicked::class.java)
            .doOnNext { dialog.show() }
            .switchMap { dialogFactory.observeDialogConfirmed() }
            .directSubscribe { requestDelete() }
    }

    private fun requestDelete() {
        // The presenter only emits the request; the deletion is done by whatever observes
        // requestUpdater.
        requestUpdater.pushUpdate(ClipManagerRequest.DeleteClip(slugId = clipModel.clipSlugId))
    }
}
