/*
 * Shows drop-claim prompts and claim results inside one custom snackbar anchored to a parent view,
 * and turns taps into events for whoever listens to this delegate. render reuses the same title,
 * description, action text and icon views for every state, switching their visibility, text and
 * click handlers. show creates the snackbar on first use or re-shows it, and hide dismisses it and
 * drops the reference. Every dismissal, whether by timeout, tap or hide, is reported as
 * SnackbarDismissed through the callback attached when the snackbar is built.
 */
package tv.twitch.android.shared.drops.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.snackbar.BaseTransientBottomBar
import java.util.concurrent.TimeUnit
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R as StringR
import tv.twitch.android.shared.drops.R
import tv.twitch.android.shared.drops.model.DropsClaim
import tv.twitch.android.shared.ui.elements.snackbar.CustomizableSnackBar
import tv.twitch.android.shared.ui.elements.snackbar.SimpleContentViewCallback
import tv.twitch.android.util.ToastUtil

class DropsClaimsViewDelegate(
    context: Context,
    private val parent: View
) : RxViewDelegate<DropsClaimsViewDelegate.State, DropsClaimsViewDelegate.Event>(
        View.inflate(context, R.layout.drop_claim_confirm_wrapper, null)
    ),
    SimpleContentViewCallback {

    companion object {
        /**
         * Ten seconds, or 10000 ms, which is narrowed to Int when passed to the snackbar.
         */
        private val snackBarDuration = TimeUnit.SECONDS.toMillis(10L)
    }

    private val titleText: TextView = findView(R.id.title)
    private val descriptionText: TextView = findView(R.id.description)
    private val actionText: TextView = findView(R.id.view_button)
    private val actionIcon: ImageView = findView(R.id.action_icon)
    private val container: ViewGroup = findView(R.id.drops_container)

    /**
     * Null until the first show; hide clears it, so the next show builds a new snackbar with its
     * own dismissal callback.
     */
    private var snackBar: CustomizableSnackBar? = null

    init {
        // A tap on the container reports InventoryClick and closes the bar, whatever state is
        // rendered.
        container.setOnClickListener {
            pushEvent(Event.InventoryClick)
            snackBar?.dismiss()
        }
    }

    sealed class State : ViewDelegateState {
        object Hidden : State()
        data class ClaimAvailable(val dropsClaim: DropsClaim) : State()
        data class ClaimedFromInventory(val isUserAccountConnected: Boolean) : State()
        data class ClaimedExternal(val isUserAccountConnected: Boolean) : State()
        object ClaimFailure : State()
    }

    sealed class Event : ViewDelegateEvent {
        data class ClaimSelected(val state: DropsClaim) : Event()
        object InventoryClick : Event()
        object SnackbarDismissed : Event()
    }

    override fun render(state: State) {
        when (state) {
            // Hidden leaves the views as they are; the bar appears and goes only through show and
            // hide.
            State.Hidden -> Unit
            is State.ClaimAvailable -> onClaimAvailable(claim = state.dropsClaim)
            is State.ClaimedExternal -> onClaimedExternal(state.isUserAccountConnected)
            is State.ClaimedFromInventory -> onClaimedInternal(state.isUserAccountConnected)
            State.ClaimFailure -> onClaimError()
        }
    }

    override fun show() {
        super.show()
        showSnackBar()
    }

    override fun hide() {
        super.hide()
        snackBar?.dismiss()
        snackBar = null
    }

    /**
     * Each state method sets the visibility of the views it uses, because the views are shared and
     * would otherwise keep the previous state's look.
     */
    private fun onClaimAvailable(claim: DropsClaim) {
        actionText.isVisible = true
        descriptionText.isVisible = true
        actionIcon.isVisible = false
        // The listener captures this claim, so ClaimSelected carries exactly the rendered claim
        // until the next render replaces the listener.
        actionText.setOnClickListener {
            pushEvent(Event.ClaimSelected(claim))
            snackBar?.dismiss()
        }

        actionText.text = context.getString(StringR.string.claim_button_label)
        titleText.text = context.getString(StringR.string.you_earned_drop)
        descriptionText.text = context.getString(StringR.string.claim_or_go_to_inventory)
    }

    private fun onClaimedExternal(isUserAccountConnected: Boolean) {
        actionText.isVisible = true
        descriptionText.isVisible = true
        actionIcon.isVisible = false
        // The action button that claims in the available state leads to the inventory here, and
        // the description depends on whether the account is connected.
        actionText.setOnClickListener {
            pushEvent(Event.InventoryClick)
            snackBar?.dismiss()
        }

        actionText.text = context.getString(StringR.string.view)
        titleText.text = context.getString(StringR.string.claimed_confirmation_title)
        descriptionText.text = if (isUserAccountConnected) {
            context.getString(StringR.string.new_drop_in_inventory)
        } else {
            context.getString(StringR.string.navigate_to_inventory_need_connection)
        }
    }

    private fun onClaimedInternal(isUserAccountConnected: Boolean) {
        actionText.isVisible = false
        actionIcon.isVisible = true
        // The icon only closes the bar; the sole event that follows is SnackbarDismissed from the
        // callback.
        actionIcon.setOnClickListener {
            snackBar?.dismiss()
        }
        titleText.text = context.getString(StringR.string.drop_claim_success)

        // A connected account sees only the title, while an unconnected one also gets an
        // explainer.
        if (isUserAccountConnected) {
            descriptionText.isVisible = false
        } else {
            descriptionText.isVisible = true
            descriptionText.text = context.getString(StringR.string.drop_claimed_connect_explainer)
        }
    }

    private fun onClaimError() {
        // A failure is shown as a toast and leaves the content views unchanged, while dismissing
        // the bar still pushes SnackbarDismissed.
        snackBar?.dismiss()
        ToastUtil.create(context).showToast(StringR.string.claim_failed_toast_message)
    }

    private fun showSnackBar() {
        // The callback is added only here, so each snackbar instance reports each dismissal once.
        if (snackBar == null) {
            snackBar = CustomizableSnackBar.make(
                parent,
                contentView,
                this,
                snackBarDuration.toInt()
            ).apply {
                addCallback(object : BaseTransientBottomBar.BaseCallback<CustomizableSnackBar>() {
                    override fun onDismissed(transientBottomBar: CustomizableSnackBar?, event: Int) {
                        pushEvent(Event.SnackbarDismissed)
                    }
                })
                show()
            }
        } else if (snackBar?.isShown == false) {
            snackBar?.show()
        }
    }

    override fun getViews(): List<View> = listOf(titleText, descriptionText, actionText)
}
