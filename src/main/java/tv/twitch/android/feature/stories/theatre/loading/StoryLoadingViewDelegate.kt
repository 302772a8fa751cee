package tv.twitch.android.feature.stories.theatre.loading

import android.view.View
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

/**
 * The spinner over a story while its assets load.
 */
class StoryLoadingViewDelegate(loadingView: View) :
    RxViewDelegate<StoryLoadingViewPresenter.State, ViewDelegateEvent>(loadingView) {

    override fun render(state: StoryLoadingViewPresenter.State) {
        contentView.visibility = if (state.isLoading) View.VISIBLE else View.GONE
    }
}
