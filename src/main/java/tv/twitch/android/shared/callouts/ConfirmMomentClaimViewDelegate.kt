/*
 * Inflates the confirm-moment-claim layout and turns a tap on its confirm button into a
 * ConfirmClicked event for the presenter. render does nothing, since the presenter's State carries
 * no values.
 */
package tv.twitch.android.shared.callouts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

/**
 * The constructor is private, so instances come only from createConfirmMomentClaimViewDelegate.
 */
class ConfirmMomentClaimViewDelegate private constructor(context: Context, view: View) :
    RxViewDelegate<ConfirmMomentClaimPresenter.State, ConfirmMomentClaimViewDelegate.Event>(context, view) {

    private val confirmButton: View = view.findViewById(R.id.confirm_button)

    init {
        confirmButton.setOnClickListener {
            pushEvent(Event.ConfirmClicked)
        }
    }

    override fun render(state: ConfirmMomentClaimPresenter.State) {}

    sealed class Event : ViewDelegateEvent {
        object ConfirmClicked : Event()
    }

    companion object {
        fun createConfirmMomentClaimViewDelegate(context: Context) = run {
            // The layout is inflated with no parent and is not attached here, so whoever shows the
            // delegate decides where it goes.
            val view = LayoutInflater.from(context)
                .inflate(R.layout.confirm_moment_claim_view, null, false)

            ConfirmMomentClaimViewDelegate(context, view)
        }
    }
}
