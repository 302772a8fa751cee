package tv.twitch.android.shared.recommendations.reasons

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.recommendations.R
import tv.twitch.android.shared.ui.elements.toolbar.IToolbarHelper
import tv.twitch.android.shared.ui.elements.toolbar.ToolbarHelper
import tv.twitch.android.core.strings.R as StringsR

/**
 * The "not interested" reasons: a toolbar with a back arrow and a Done action (hidden until a
 * reason is picked) over the list of reasons, of which one at a time is checked.
 */
class RecommendationsFeedbackReasonsViewDelegate private constructor(
    context: Context,
    view: View,
    private val toolbarHelper: IToolbarHelper = ToolbarHelper(view.findViewById<Toolbar>(R.id.toolbar))
) : BaseViewDelegate(context, view), IToolbarHelper by toolbarHelper {
    private val reasonsList: RecyclerView = findView(R.id.feedback_reasons_container)

    constructor(context: Context) : this(
        context,
        LayoutInflater.from(context).inflate(R.layout.recommendations_not_interested_reasons_view, null, false)
    )

    init {
        reasonsList.layoutManager = LinearLayoutManager(context)
        toolbarHelper.setActionButtonText(context.getString(StringsR.string.done))
        toolbarHelper.setActionButtonVisibility(false)
    }

    /**
     * Shows the reasons; a tap checks the tapped one, unchecks the others and reports it.
     */
    fun bind(
        reasons: List<RecommendationsFeedbackReasonsPresenter.FeedbackReason>,
        adapter: TwitchAdapter,
        onReasonSelected: (RecommendationsFeedbackReasonsPresenter.FeedbackReason) -> Unit
    ) {
        adapter.setAdapterItems(
            reasons.map { reason ->
                FeedbackReasonRecyclerItem(context, reason) { selected ->
                    reasons.forEach { it.isSelected = it === selected }
                    adapter.notifyDataSetChanged()
                    onReasonSelected(selected)
                }
            }
        )
        reasonsList.adapter = adapter
    }
}
