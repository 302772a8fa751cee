/*
 * Wraps an inflated moderation layout that holds a report row and a delete row. Callers can
 * retitle or show and hide each row, and receive a ModerationOption when one is tapped. Callers
 * build it with create, call configureModerationView per option, and set one click listener. Both
 * rows are looked up once, when the delegate is constructed.
 */
package tv.twitch.android.shared.ui.elements.bottomsheet.moderation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.ui.elements.R
import tv.twitch.android.shared.ui.elements.bottomsheet.InteractiveRowView

class BottomSheetModerationViewDelegate(context: Context, private val root: View) : BaseViewDelegate(context, root) {

    interface ModerationOptionClickListener {
        fun onModerationOptionClicked(option: ModerationOption)
    }

    enum class ModerationOption { REPORT, DELETE }

    companion object {
        fun create(inflater: LayoutInflater): BottomSheetModerationViewDelegate {
            // Inflated with no parent, so whoever uses the delegate attaches the returned root
            // itself.
            val view = inflater.inflate(R.layout.post_moderation_view, null, false)
            return BottomSheetModerationViewDelegate(inflater.context, view)
        }
    }

    private val reportView: InteractiveRowView = root.findViewById<InteractiveRowView>(R.id.report_post_item)
    private val deleteView: InteractiveRowView = root.findViewById<InteractiveRowView>(R.id.delete_post_item)

    /**
     * A null title leaves the row's current title as it is, so a caller can change only
     * visibility. visible is handed to visibilityForBoolean for the row chosen by option.
     */
    fun configureModerationView(option: ModerationOption, title: String? = null, visible: Boolean = true) {
        val view = when (option) {
            ModerationOption.REPORT -> reportView
            ModerationOption.DELETE -> deleteView
        }
        if (title != null) {
            view.setTitle(title)
        }
        view.visibilityForBoolean(visible)
    }

    fun setModerationOptionClickListener(listener: ModerationOptionClickListener) {
        // Each call sets new click handlers on both rows, so the last listener passed is the one
        // notified.
        reportView.setOnClickListener { listener.onModerationOptionClicked(ModerationOption.REPORT) }
        deleteView.setOnClickListener { listener.onModerationOptionClicked(ModerationOption.DELETE) }
    }
}
