package tv.twitch.android.shared.community.highlights

import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Represents the view used to display a CommunityHighlight. Allows for
 * users to return a custom view here.
 *
 * A default RxViewDelegate version can be obtained through
 * [CommunityHighlightViewProvider.createDefault]
 */
interface CommunityHighlightViewProvider {
    /**
     * Only provider-backed highlights are detached this way; maybeDetachHighlight ignores other
     * view types.
     */
    fun detachHighlight()
    fun inflateHighlight()
    /**
     * Set this before inflateHighlight so the inflated view has a container to go into.
     */
    fun setHighlightContainer(container: ViewDelegateContainer)

    companion object {
        /**
         * Returns a default view provider that just passes through calls to the
         * underlying presenter and view delegate factory.
         *
         * @param presenter the presenter that receives the highlight container
         * @param viewDelegateFactory the factory that inflates and detaches the view delegate
         * for the presenter [presenter]
         * @param VD The view delegate paramaterized to the presenter. Must be [BaseViewDelegate]
         */
        fun <VD : BaseViewDelegate> createDefault(
            presenter: RxPresenter<*, VD>,
            viewDelegateFactory: ViewDelegateFactory<VD>
        ): CommunityHighlightViewProvider = object : CommunityHighlightViewProvider {
            override fun setHighlightContainer(container: ViewDelegateContainer) {
                // The container goes to the presenter, not the factory; the factory only inflates
                // and detaches.
                presenter.setViewDelegateContainer(container)
            }

            override fun inflateHighlight() {
                // Assumes setHighlightContainer has already run, as
                // removeFromParentAndAddToContainer does.
                viewDelegateFactory.inflate()
            }

            override fun detachHighlight() {
                viewDelegateFactory.detach()
            }
        }
    }
}
