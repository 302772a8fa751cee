/*
 * Wraps the stranger-whisper dialogue layout and switches its explanation between a blocked
 * message and a stranger prompt that names the other user. The blocked variant hides the
 * confirmation button and the stranger variant shows it again, so whichever setter ran last
 * decides whether the button can be tapped.
 */
package tv.twitch.android.feature.social.stranger

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.chat.R
import tv.twitch.android.core.strings.R as CoreStringsR

class StrangerWhisperViewDelegate constructor(context: Context, root: View) : BaseViewDelegate(context, root) {
    private val strangerExplanation: TextView = root.findViewById(R.id.stranger_whisper_dialogue_explanation)
    private val confirmationButton: TextView = root.findViewById(R.id.stranger_whisper_confirmation)

    /**
     * Inflates with attachToRoot false, so the view gets layout params from container but the
     * caller decides where to add it.
     */
    constructor(context: Context, container: ViewGroup) :
            this(context, LayoutInflater.from(context).inflate(R.layout.stranger_whisper_dialogue, container, false))

    fun setBlockedExplanation() {
        strangerExplanation.text = context.getString(CoreStringsR.string.stranger_whisper_cannot_send)
        confirmationButton.visibility = View.GONE
    }

    fun setStrangerExplanation(displayName: String) {
        strangerExplanation.text = context.getString(CoreStringsR.string.stranger_whisper_dialogue, displayName)
        confirmationButton.visibility = View.VISIBLE
    }

    fun setConfirmationOnClickListener(listener: View.OnClickListener) {
        confirmationButton.setOnClickListener(listener)
    }

}
