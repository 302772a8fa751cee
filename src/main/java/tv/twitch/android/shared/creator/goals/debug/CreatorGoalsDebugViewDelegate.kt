/*
 * Inflates the creator goals debug menu and turns taps on its six buttons into payload-free
 * ViewEvent objects for the presenter to observe. The nested Factory inflates the layout into a
 * view that is not yet attached. The presenter then attaches this delegate, shows it in its bottom
 * sheet and subscribes to eventObserver. From there each event becomes either a pushed debug event
 * or a goal detail dialog. render does nothing, because State carries no data.
 */
package tv.twitch.android.shared.creator.goals.debug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.creator.goals.R

/**
 * This view delegate renders a bottom sheet menu that can be used in conjunction with
 * [CreatorGoalsDebugPresenter]
 */
class CreatorGoalsDebugViewDelegate(contentView: View) :
    RxViewDelegate<CreatorGoalsDebugPresenter.State, CreatorGoalsDebugViewDelegate.ViewEvent>(contentView) {

    /**
     * All six lookups run once, at construction, so the inflated creator_goals_debug_menu layout
     * must contain every one of these ids before the click listeners below are set.
     */
    private val startSubGoalButton = contentView.findViewById<TextView>(R.id.start_total_subs_goal_banner_button)
    private val achievedSubGoalButton = contentView.findViewById<TextView>(R.id.achieved_total_subs_goal_banner_button)
    private val showSubGoalInfoDialogButton =
        contentView.findViewById<TextView>(R.id.show_total_subs_goal_details_dialog_button)
    private val startNewSubsGoalButton = contentView.findViewById<TextView>(R.id.start_new_subs_goal_banner_button)
    private val achievedNewSubsGoalButton =
        contentView.findViewById<TextView>(R.id.achieved_new_subs_goal_banner_button)
    private val showNewSubsGoalInfoDialogButton =
        contentView.findViewById<TextView>(R.id.show_new_subs_goal_details_dialog_button)

    /**
     * Each event is a singleton object with no payload, so observers tell them apart only by type,
     * as the presenter's when block does.
     */
    sealed class ViewEvent : ViewDelegateEvent {
        object StartSubGoalClicked : ViewEvent()
        object AchievedSubGoalClicked : ViewEvent()
        object ShowSubGoalInfoDialogClicked : ViewEvent()
        object StartNewSubsGoalClicked : ViewEvent()
        object AchievedNewSubsGoalClicked : ViewEvent()
        object ShowNewSubsGoalInfoDialogClicked : ViewEvent()
    }

    /**
     * Each button is paired with exactly one event, and a tap pushes that event to whatever is
     * subscribed at that moment.
     */
    init {
        startSubGoalButton.setOnClickListener {
            pushEvent(
                ViewEvent.StartSubGoalClicked
            )
        }
        achievedSubGoalButton.setOnClickListener {
            pushEvent(
                ViewEvent.AchievedSubGoalClicked
            )
        }
        showSubGoalInfoDialogButton.setOnClickListener {
            pushEvent(
                ViewEvent.ShowSubGoalInfoDialogClicked
            )
        }
        startNewSubsGoalButton.setOnClickListener {
            pushEvent(
                ViewEvent.StartNewSubsGoalClicked
            )
        }
        achievedNewSubsGoalButton.setOnClickListener {
            pushEvent(
                ViewEvent.AchievedNewSubsGoalClicked
            )
        }
        showNewSubsGoalInfoDialogButton.setOnClickListener {
            pushEvent(
                ViewEvent.ShowNewSubsGoalInfoDialogClicked
            )
        }
    }

    /**
     * Left empty because State has no fields to display.
     */
    override fun render(state: CreatorGoalsDebugPresenter.State) {
    }

    /**
     * Factory used to manage injecting the [FragmentActivity] in order to use
     * as a bottom sheet layout view delegate
     */
    class Factory @Inject constructor(private val activity: FragmentActivity) {
        fun create(bottomSheetContainer: ViewGroup): CreatorGoalsDebugViewDelegate {
            // Passing the container with attachToRoot false gives the view layout params from it
            // but leaves adding the view to the caller.
            val contentView = LayoutInflater.from(activity).inflate(
                R.layout.creator_goals_debug_menu,
                bottomSheetContainer,
                false
            )
            return CreatorGoalsDebugViewDelegate(contentView)
        }
    }
}
