package tv.twitch.android.shared.gamesearch.ccl

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.gamesearch.GameSearchViewDelegate
import tv.twitch.android.shared.gamesearch.R

/**
 * The content classification category search: the plain search view, plus a notice shown while
 * the results hold a category restricted for this user and region.
 */
class CclGameSearchViewDelegate(view: View) :
    RxViewDelegate<CclGameSearchPresenter.ViewState, GameSearchViewDelegate.Event>(view) {

    private val searchViewDelegate = GameSearchViewDelegate(view)
    private val restrictedNotice = findView<View>(R.id.game_search_age_restricted_notice)

    fun setContentAdapter(adapter: RecyclerView.Adapter<*>) {
        searchViewDelegate.setContentAdapter(adapter)
    }

    fun requestInputFocus() {
        searchViewDelegate.requestInputFocus()
    }

    override fun eventObserver() = searchViewDelegate.eventObserver()

    override fun render(state: CclGameSearchPresenter.ViewState) {
        searchViewDelegate.render(state.listViewState)
        restrictedNotice.visibilityForBoolean(state.hasAgeRestrictedCategories)
    }
}
