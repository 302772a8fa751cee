/*
 * Builds the clip manager toolbar from download, share and delete button presenters. Construction
 * registers with the view factory and forwards lifecycle events to the download and share
 * presenters. show() inflates the toolbar view, and attach then gives each button presenter its
 * container in the delegate and shows it. Clips with a parentClipId get no delete button.
 */
package tv.twitch.android.shared.clip.manager.toolbar

import android.view.View
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.shared.clip.manager.actions.delete.DeleteClipButtonPresenter
import tv.twitch.android.shared.clip.manager.actions.download.DownloadClipButtonPresenter
import tv.twitch.android.shared.clip.manager.actions.share.ShareClipButtonPresenter

class ClipManagerToolbarPresenter @Inject internal constructor(
    private val deleteClipButtonPresenter: DeleteClipButtonPresenter,
    private val downloadClipButtonPresenter: DownloadClipButtonPresenter,
    private val shareClipButtonPresenter: ShareClipButtonPresenter,
    private val viewFactory: ClipManagerToolbarViewDelegateFactory,
    private val clipModel: ClipModel
) : RxPresenter<PresenterState, ClipManagerToolbarViewDelegate>() {
    init {
        registerWithContainer(viewFactory)
        // The delete presenter is not passed here, so this presenter forwards it no lifecycle
        // events.
        registerSubPresentersForLifecycleEvents(downloadClipButtonPresenter, shareClipButtonPresenter)
    }

    override fun attach(viewDelegate: ClipManagerToolbarViewDelegate) {
        // The base attach runs first, and only then are the button presenters given containers
        // from this delegate.
        super.attach(viewDelegate)
        attachDownloadButton(viewDelegate.downloadButtonContainer)
        attachDeleteButton(viewDelegate.deleteButtonContainer, viewDelegate)
        attachShareButton(viewDelegate.shareButtonContainer)
    }

    fun show() {
        viewFactory.inflate()
    }

    private fun attachDownloadButton(container: ViewDelegateContainer) {
        downloadClipButtonPresenter.setViewDelegateContainer(container)
        downloadClipButtonPresenter.show()
    }

    private fun attachShareButton(container: ViewDelegateContainer) {
        shareClipButtonPresenter.setViewDelegateContainer(container)
        shareClipButtonPresenter.show()
    }

    private fun attachDeleteButton(container: ViewDelegateContainer, viewDelegate: ClipManagerToolbarViewDelegate) {
        // When parentClipId is set, the delete slot is set to GONE and the delete presenter is
        // never given a container or shown.
        if(clipModel.parentClipId != null) {
            viewDelegate.deleteButtonContainer.viewGroup.visibility = View.GONE
        } else {
            deleteClipButtonPresenter.setViewDelegateContainer(container)
            deleteClipButtonPresenter.show()
        }
    }
}
