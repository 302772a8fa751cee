/*
 * Inflates the recommendation feedback bottom sheet layout and lets a caller react to taps on its
 * not-interested row.
 */
package tv.twitch.android.shared.recommendations

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.InteractiveRowView

/**
 * The layout is inflated with attachToRoot false, so a given container supplies only layout
 * parameters and the caller attaches the view itself.
 */
class RecommendationFeedbackBottomSheetViewDelegate(
    context: Context,
    container: ViewGroup? = null
) : BaseViewDelegate(context, LayoutInflater.from(context)
    .inflate(R.layout.recommendations_feedback_bottom_sheet, container, false)) {

    private val notInterestedAction = contentView.findViewById<InteractiveRowView>(R.id.not_interested_action)

    /**
     * Each call replaces the row's previous click listener.
     */
    fun setNotInterestedActionListener(listener: () -> Unit) {
        notInterestedAction.setOnClickListener { listener() }
    }
}
