/*
 * A RelativeLayout that inflates its own layout and binds a message view and an action image from
 * it. Callers set the message by string resource id and attach a click handler to the image, and
 * getViews hands both children to the snackbar callback interface.
 */
package tv.twitch.android.shared.drops.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import tv.twitch.android.shared.drops.R
import tv.twitch.android.shared.ui.elements.snackbar.SimpleContentViewCallback

/**
 * Shown when claiming a drop in channel fails.
 */
class DropClaimFailedReminder @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        RelativeLayout(context, attrs, defStyle), SimpleContentViewCallback {

    private val text: TextView
    private val action: ImageView

    /**
     * Inflation must come before the findViewById calls, because the children exist only once the
     * layout is attached to this view.
     */
    init {
        inflate(context, R.layout.drop_claim_failed_reminder, this)
        text = findViewById(R.id.text)
        action = findViewById(R.id.action)
    }

    fun setText(id: Int) {
        text.setText(id)
    }

    fun setActionClickListener(listener: OnClickListener) = action.setOnClickListener(listener)

    override fun getViews(): List<View> = listOf(text, action)

}
