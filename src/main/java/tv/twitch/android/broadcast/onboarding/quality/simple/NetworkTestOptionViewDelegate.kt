/*
 * Inflates the network test option layout, turns taps on the retest button into RerunTestClicked
 * events for the presenter, and renders each presenter State by resolving its string resources and
 * toggling the progress and retest views.
 */
package tv.twitch.android.broadcast.onboarding.quality.simple

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.broadcast.R
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate

class NetworkTestOptionViewDelegate(context: Context) :
    RxViewDelegate<NetworkTestOptionPresenter.State, NetworkTestOptionPresenter.Event>(
        context,
        View.inflate(context, R.layout.view_network_test_option, null)
    ) {

    private val title: TextView = findView(R.id.network_test_item_title)
    private val description: TextView = findView(R.id.network_test_item_description)
    private val loadingView: ProgressBar = findView(R.id.network_test_progress_indicator)
    private val retestButton: TextView = findView(R.id.network_test_retest_button)

    init {
        retestButton.setOnClickListener {
            pushEvent(NetworkTestOptionPresenter.Event.RerunTestClicked)
        }
    }

    /**
     * Reads only viewState, so testState changes appear on screen only through the view state the
     * presenter derives from them.
     */
    override fun render(state: NetworkTestOptionPresenter.State) {
        title.text = state.viewState.titleText.getString(context)
        description.text = state.viewState.detailsText.getString(context)
        // The spinner and retest button take opposite values of testComplete, so only one of them
        // shows at a time.
        loadingView.visibilityForBoolean(!state.viewState.testComplete)
        retestButton.visibilityForBoolean(state.viewState.testComplete)
    }
}
