/*
 * A LinearLayout that inflates its own layout and binds a title, a description and a view button.
 * The title is fixed at construction, while the description and the button's handler and label are
 * supplied by the caller; getViews exposes all three children to the snackbar callback interface.
 */
package tv.twitch.android.shared.drops.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import tv.twitch.android.core.strings.R.string as TwitchCoreStrings
import tv.twitch.android.shared.drops.R
import tv.twitch.android.shared.ui.elements.snackbar.SimpleContentViewCallback

/**
 * Shown when claiming a drop in-channel succeeds.
 */
class DropClaimedConfirmation @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle),
        SimpleContentViewCallback {

    private val title: TextView
    private val description: TextView
    private val viewButton: TextView

    init {
        inflate(context, R.layout.drop_claimed_confirmation, this)
        title = findViewById(R.id.title)
        description = findViewById(R.id.description)
        viewButton = findViewById(R.id.view_button)
        title.setText(TwitchCoreStrings.claimed_confirmation_title)
    }

    fun setDescription(id: Int) {
        description.setText(id)
    }

    /**
     * The button label is assigned only here, so until a listener is set the button keeps whatever
     * text the layout gives it.
     */
    fun setOnViewClickedListener(listener: OnClickListener) {
        viewButton.setOnClickListener(listener)
        viewButton.setText(TwitchCoreStrings.view)
    }

    override fun getViews(): List<View> = listOf(title, description, viewButton)

}
