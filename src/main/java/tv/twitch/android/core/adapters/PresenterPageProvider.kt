package tv.twitch.android.core.adapters

import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate

/**
 * The pages of a pager: one presenter each, the view delegate made for it, and its title.
 */
interface PresenterPageProvider {
    fun createPresenters(): List<BasePresenter>

    fun createAndAttachViewDelegate(position: Int, presenter: BasePresenter): BaseViewDelegate

    fun getPageTitle(position: Int): String?
}
