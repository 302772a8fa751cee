/*
 * Builds and drives the dialog that explains how to earn points. The companion factory inflates
 * the dialog layout, creates a default list delegate, gives it a grid id and nests its view inside
 * the descriptions container. It then passes everything to the constructor. Rendering a Visible
 * state marks the list as loaded, fills in the title and learn-more text, and wires the two
 * buttons so that they push Dismiss or LearnMoreClicked. The descriptions container is sized at
 * construction and again on every configuration change, so its height follows the current
 * orientation.
 */
package tv.twitch.android.shared.community.points.viewdelegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.setHeightAsScreenHeightPercentage
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.communitypoints.CommunityPointsEarnings
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewState
import tv.twitch.android.util.toHtmlSpanned
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R as StringsR

class CommunityPointsEarningsViewDelegate(
    context: Context,
    contentView: View,
    private val listViewDelegate: ContentListViewDelegate,
    private val experience: Experience
) : RxViewDelegate<CommunityPointsEarningsViewDelegate.ViewState, CommunityPointsEarningsViewDelegate.ViewEvent>(
    context,
    contentView
) {
    companion object {

        fun create(
            context: Context,
            container: ViewGroup?,
            experience: Experience
        ): CommunityPointsEarningsViewDelegate {
            val layoutInflater = LayoutInflater.from(context)
            // Passing false keeps the view detached from the container, which only supplies layout
            // params; the caller decides where the dialog view is attached.
            val view = layoutInflater.inflate(
                R.layout.community_points_earning_dialog,
                container,
                false
            )

            // This is the same view that the earningsContainer field later finds by id, so the
            // list sits inside the container whose height is adjusted.
            val popupContainer = view.findViewById<ViewGroup>(R.id.earn_descriptions_container)

            val delegate = ContentListViewDelegate.createDefaultList(
                layoutInflater,
                popupContainer
            )
            // The grid id is set before the list view is added, so the recycler carries this id
            // once it is in the hierarchy.
            delegate.setGridViewId(ResourcesR.id.community_points_earnings_recycler)
            popupContainer.addView(delegate.contentView)

            return CommunityPointsEarningsViewDelegate(context, view, delegate, experience)
        }
    }

    private val titleText = contentView.findViewById<TextView>(R.id.earn_title)
    private val dismissButton = contentView.findViewById<TextView>(R.id.dismiss_button)
    private val learnMore = contentView.findViewById<TextView>(R.id.learn_more_text)
    private val earningsContainer =
        contentView.findViewById<ViewGroup>(R.id.earn_descriptions_container)

    /**
     * The property initializers above run first because they are declared before this block, so
     * earningsContainer is already found when the height is set.
     */
    init {
        setHeightByExperience()
    }

    fun setAdapter(adapter: TwitchAdapter) {
        listViewDelegate.setAdapter(adapter)
    }

    /**
     * Only Visible exists as a state, so every render fills the texts and replaces both click
     * listeners; repeated renders do not stack duplicate listeners.
     */
    override fun render(state: ViewState) {
        if (state is ViewState.Visible) {
            listViewDelegate.render(ListViewState.Loaded)
            val learnMoreStr = context.getString(StringsR.string.copo_learn_more_link)
            learnMore.text = learnMoreStr.toHtmlSpanned()
            // The points name is passed as the format argument of the title string.
            titleText.text = context.getString(StringsR.string.how_to_earn_points, state.pointsName)

            dismissButton.setOnClickListener {
                pushEvent(ViewEvent.Dismiss)
            }
            learnMore.setOnClickListener {
                pushEvent(ViewEvent.LearnMoreClicked)
            }
        }
    }

    /**
     * Re-runs the sizing after rotation so the container switches between its portrait and
     * landscape heights.
     */
    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        setHeightByExperience()
    }

    private fun setHeightByExperience() {
        // For example, in landscape this picks 100 and the container takes the full screen height;
        // in portrait it picks 50, half the screen.
        val percent = if (experience.isLandscapeMode(context)) 100 else 50
        earningsContainer.setHeightAsScreenHeightPercentage(percent)
    }

    sealed class ViewState : ViewDelegateState {

        data class Visible(val earnings: CommunityPointsEarnings, val pointsName: String) :
            ViewState()
    }

    sealed class ViewEvent : ViewDelegateEvent {

        object Dismiss : ViewEvent()
        object LearnMoreClicked : ViewEvent()
    }
}
