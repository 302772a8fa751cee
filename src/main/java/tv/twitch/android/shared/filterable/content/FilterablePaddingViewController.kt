package tv.twitch.android.shared.filterable.content

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter

/**
 * Sizes the filterable content's padding view to the header over it, so the first row of the
 * pages is not hidden under the header.
 */
class FilterablePaddingViewController @Inject constructor(
    private val headerDimenProvider: FilterableHeaderDimenProvider
) : BasePresenter() {

    fun attach(viewDelegate: FilterableContentViewDelegate) {
        val paddingView = viewDelegate.paddingView
        paddingView.layoutParams?.let {
            it.height = headerDimenProvider.getHeaderHeightPx()
            paddingView.layoutParams = it
        }
    }
}
