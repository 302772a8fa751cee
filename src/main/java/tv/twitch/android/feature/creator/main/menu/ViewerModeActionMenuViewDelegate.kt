/*
 * Draws the presenter's live flag on the labeled swap-to-creator menu button. The constructor
 * installs the action layout on the menu item and looks up its icon and title views once. render
 * picks the LIVE or OFFLINE entry and applies that entry's background, tint, title and text color.
 * The background view is looked up again on each render.
 */
package tv.twitch.android.feature.creator.main.menu

import android.content.Context
import android.content.res.ColorStateList
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import tv.twitch.android.core.mvp.viewdelegate.RxMenuDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.feature.creator.main.R
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.ui.kit.resources.R as UiKitR

class ViewerModeActionMenuViewDelegate(
    private val context: Context,
    menu: Menu
) : RxMenuDelegate<ViewerModeActionMenuPresenter.State, ViewDelegateEvent>(menu) {

    /**
     * setActionView inflates the button layout here. Later lookups for the icon, title and button
     * all search inside this view, so replacing the action view elsewhere would leave these
     * references pointing at the old views.
     */
    private val labeledButtonMenuItem: MenuItem = menu
        .findItem(R.id.action_swap_to_creator_mode_labeled)
        .apply {
            setActionView(R.layout.swap_to_creator_mode_action_layout)
        }

    /**
     * Nullable: if the action view or the id is missing, every update to the icon is skipped
     * silently through safe calls.
     */
    private val labeledButtonIcon =
        labeledButtonMenuItem.actionView
            ?.findViewById<ImageView>(R.id.swap_to_creator_mode_icon)

    private val labeledButtonTitle =
        labeledButtonMenuItem.actionView
            ?.findViewById<TextView>(R.id.swap_to_creator_mode_title)

    override fun render(state: ViewerModeActionMenuPresenter.State) {
        val isLive = state.isLive
        // Unlike the icon and title, the button view is searched for on every render call.
        updateLabeledButtonUi(isLive, labeledButtonMenuItem.actionView?.findViewById(R.id.swap_to_creator_mode_button))
    }

    private fun updateLabeledButtonUi(isLive: Boolean, view: View?) {
        // For example, true gives the red pill background, white icon and text, and the live badge
        // label. False gives the secondary pill with its label color and the go-live create label.
        val labeledButtonViewState = if (isLive) LabeledButtonViewState.LIVE else LabeledButtonViewState.OFFLINE
        view?.setBackgroundResource(labeledButtonViewState.backgroundResId)
        // The same color resource tints both the icon and the title text.
        labeledButtonIcon?.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context, labeledButtonViewState.buttonIconAndTextColorResId)
        )
        labeledButtonTitle?.setText(labeledButtonViewState.buttonTitleResId)
        labeledButtonTitle?.setTextColor(
            ContextCompat.getColor(context, labeledButtonViewState.buttonIconAndTextColorResId)
        )
    }

    /**
     * Each constant maps one state to its background, color and title resources. A new constant
     * would only be used once the choice in updateLabeledButtonUi is extended to pick it.
     */
    private enum class LabeledButtonViewState(
        @DrawableRes val backgroundResId: Int,
        @ColorRes val buttonIconAndTextColorResId: Int,
        @StringRes val buttonTitleResId: Int,
    ) {
        LIVE(
            backgroundResId = CoreResourcesR.drawable.rounded_pill_background_red,
            buttonIconAndTextColorResId = UiKitR.color.white,
            buttonTitleResId = StringsR.string.channel_badge_live,
        ),
        OFFLINE(
            backgroundResId = CoreResourcesR.drawable.rounded_pill_background_secondary,
            buttonIconAndTextColorResId = CoreResourcesR.color.button_label_secondary,
            buttonTitleResId = StringsR.string.go_live_entry_create_button_label
        )
    }
}
