/*
 * Builds a debug bottom-sheet menu whose buttons each push a view event asking the presenter to
 * show a sample user notice. The Factory inflates the menu layout and wraps it, and the init block
 * wires every button's click listener straight to pushEvent. State flows in through render, but
 * the menu shows nothing from it, so the delegate only emits events.
 */
package tv.twitch.android.shared.chat.debug.usernotice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.chat.R

class UserNoticeDebugViewDelegate(contentView: View) : RxViewDelegate<UserNoticeDebugPresenter.State, UserNoticeDebugPresenter.Event.ViewEvent>(
    contentView
) {

    /**
     * Listeners are attached once at construction, so each button emits its event for the
     * delegate's whole life without any render call.
     */
    init {
       findView<TextView>(R.id.charity_user_notice_button).setOnClickListener {
           pushEvent(UserNoticeDebugPresenter.Event.ViewEvent.CharityUserNoticeClicked)
       }
        findView<TextView>(R.id.reward_gift_user_notice_button).setOnClickListener {
            pushEvent(UserNoticeDebugPresenter.Event.ViewEvent.RewardGiftNoticeClicked)
        }
        findView<TextView>(R.id.viewer_milestone_user_notice_button).setOnClickListener {
            pushEvent(UserNoticeDebugPresenter.Event.ViewEvent.ViewerMilestoneNoticeClicked)
        }
        findView<TextView>(R.id.cheering_generic_user_notice_button).setOnClickListener {
            // The Boolean picks the cheering variant: false here for the generic button, true
            // below for the highlighted one.
            pushEvent(UserNoticeDebugPresenter.Event.ViewEvent.CheeringUserNoticeClicked(false))
        }
        findView<TextView>(R.id.cheering_highlighted_user_notice_button).setOnClickListener {
            pushEvent(UserNoticeDebugPresenter.Event.ViewEvent.CheeringUserNoticeClicked(true))
        }
    }

    override fun render(state: UserNoticeDebugPresenter.State) {
    }

    class Factory @Inject constructor(
        private val activity: FragmentActivity
    ) {
        fun create(bottomSheetContainer: ViewGroup): UserNoticeDebugViewDelegate {
            val inflater = LayoutInflater.from(activity)
            // Passing false for attachToRoot inflates with the container's layout params but
            // leaves adding the view to whoever shows the sheet.
            val debugMenuView = inflater.inflate(R.layout.user_notice_debug_menu, bottomSheetContainer, false)
            return UserNoticeDebugViewDelegate(debugMenuView)
        }
    }
}
