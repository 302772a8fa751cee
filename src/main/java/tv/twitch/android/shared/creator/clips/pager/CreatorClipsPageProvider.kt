/*
 * Supplies the pager adapter with one presenter per CreatorClipsPage, a view for each presenter
 * and a title for each position. Presenters come from CreatorClipsPresenterPageFactory in the
 * enum's declaration order. Every presenter that factory builds is a CreatorClipsListPresenter, so
 * for these pages the list branch of view creation is the one that runs.
 */
package tv.twitch.android.shared.creator.clips.pager

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.core.adapters.PresenterPageProvider
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.creator.clips.list.CreatorClipsListPresenter
import tv.twitch.android.shared.creator.clips.list.CreatorClipsListViewDelegate
import tv.twitch.android.shared.creator.clips.list.CreatorClipsListViewDelegateFactory
import tv.twitch.android.shared.creator.clips.pager.models.CreatorClipsPage

class CreatorClipsPageProvider @Inject constructor(
        private val pageFactory: CreatorClipsPresenterPageFactory,
        private val context: Context,
        private val clipsListViewDelegateFactory: CreatorClipsListViewDelegateFactory,
) : PresenterPageProvider {

    /**
     * Builds new presenters on every call. Since the factory's exhaustive when has two cases, the
     * result has two entries, and index 0 holds the first declared page.
     */
    override fun createPresenters(): List<BasePresenter> {
        return CreatorClipsPage.values().map {
            pageFactory.createPresenterPage(it)
        }
    }

    /**
     * The position is ignored, and the view type is chosen from the presenter's class alone. Any
     * presenter other than CreatorClipsListPresenter fails fast with IllegalArgumentException
     * instead of returning a view.
     */
    override fun createAndAttachViewDelegate(position: Int, presenter: BasePresenter): BaseViewDelegate {
        when (presenter) {
            is CreatorClipsListPresenter -> {
                val viewDelegate: CreatorClipsListViewDelegate = clipsListViewDelegateFactory.createViewDelegateFromConfig()
                presenter.attach(viewDelegate)
                return viewDelegate
            }
            else -> throw IllegalArgumentException(
                    "Unsupported presenter: ${presenter.javaClass.simpleName}")
        }
    }

    /**
     * A position that CreatorClipsPage.get cannot map yields a null title rather than an
     * exception.
     */
    override fun getPageTitle(position: Int): String? {
        return CreatorClipsPage.get(position)?.let { clipsPage ->
            context.getString(clipsPage.titleRes)
        }
    }
}
