/*
 * Shows the title header above the chomment list. The header is inflated into its container and
 * stays hidden at first. setupForChatReplay sets the replay title, marks it as an accessibility
 * heading and shows it.
 */
package tv.twitch.android.feature.theatre.chomments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.feature.theatre.R
import tv.twitch.android.shared.accessibility.headingForAccessibility

class ChommentsHeaderViewDelegate(context: Context, root: View) : BaseViewDelegate(context, root) {

    companion object {
        fun createAndAddToContainer(
            context: Context,
            headerContainer: ViewGroup
        ): ChommentsHeaderViewDelegate {
            // With attachToRoot set to true, inflate adds the layout to headerContainer and
            // returns the container itself. The delegate's root is therefore the container, and
            // the title is found inside it.
            val view = LayoutInflater.from(context).inflate(R.layout.chomments_header, headerContainer, true)
            return ChommentsHeaderViewDelegate(context, view)
        }
    }

    private val chommentsHeaderTitle: TextView = root.findViewById(R.id.chomments_header_title)

    init {
        hide()
    }

    fun setupForChatReplay() {
        chommentsHeaderTitle.setText(StringsR.string.chomment_replay_header_text)
        chommentsHeaderTitle.headingForAccessibility()
        show()
    }
}
