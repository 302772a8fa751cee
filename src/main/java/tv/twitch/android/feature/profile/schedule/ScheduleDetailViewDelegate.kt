/*
 * Renders a schedule-segment detail screen from presenter states and turns taps into events. The
 * Loading state shows only the progress indicator. The Loaded state fills the text fields, shows
 * or hides the category, sets up the toolbar and then hands button styling to updateButtonStyling.
 * Each click listener captures values from the state being rendered, so every Loaded render
 * replaces them with fresh ones. Taps leave as the nested Event types through the RxViewDelegate
 * event stream.
 */
package tv.twitch.android.feature.profile.schedule

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.resources.R.color
import tv.twitch.android.core.resources.R.drawable
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.feature.profile.R
import tv.twitch.android.models.GameModel
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.ui.elements.toolbar.ToolbarHelper

/**
 * The root is inflated against container without being attached to it, and toolbarHelper wraps the
 * toolbar found inside that root; callers may pass their own values for either.
 */
class ScheduleDetailViewDelegate(
    context: Context,
    container: ViewGroup?,
    root: View = LayoutInflater.from(context).inflate(R.layout.schedule_detail_view, container, false),
    private val toolbarHelper: ToolbarHelper = ToolbarHelper(root.findViewById<Toolbar>(R.id.toolbar))
) : RxViewDelegate<ScheduleDetailPresenter.State, ScheduleDetailViewDelegate.Event>(context, root) {
    private val loadingIndicator: ProgressBar = findView(R.id.loading_indicator)
    private val profileIcon: NetworkImageWidget = findView(R.id.profile_icon)
    private val displayName: TextView = findView(R.id.display_name)
    private val scheduleTitle: TextView = findView(R.id.schedule_title)
    private val category: TextView = findView(R.id.category)
    private val scheduleTime: TextView = findView(R.id.schedule_time)
    private val scheduleTimeDetail: TextView = findView(R.id.schedule_time_detail)
    private val reminderButton: View = findView(R.id.reminder_button)
    private val reminderButtonImage: ImageView = findView(R.id.reminder_button_image)
    private val reminderButtonText: TextView = findView(R.id.reminder_button_text)
    private val shareButton: View = findView(R.id.share_button)
    private val shareImage: ImageView = findView(R.id.share_image)
    private val shareText: TextView = findView(R.id.share_text)

    /**
     * Nullable fields control visibility. A null category hides the category row, a null
     * reminderSet hides the reminder button, and the detail string is shown only if
     * setTextAndVisibilityIfValid accepts it.
     */
    data class ViewModel(
        val shareStringURL: String,
        val profileIconURL: String?,
        val displayName: String?,
        val scheduleTitle: String,
        val category: GameModel?,
        val scheduleTimeString: String,
        val scheduleTimeDetailString: String?,
        val reminderSet: Boolean?
    )

    override fun render(state: ScheduleDetailPresenter.State) {
        // Loading only makes the indicator visible; it does not clear or hide content from an
        // earlier Loaded render.
        when (state) {
            is ScheduleDetailPresenter.State.Loading -> loadingIndicator.visibility = View.VISIBLE
            is ScheduleDetailPresenter.State.Loaded -> {
                loadingIndicator.visibility = View.GONE
                profileIcon.setImageURL(state.viewModel.profileIconURL)
                displayName.text = state.viewModel.displayName
                scheduleTitle.text = state.viewModel.scheduleTitle
                // When a category is present, the listener captures that GameModel for
                // OnCategoryClicked. Otherwise the listener is removed along with hiding the view,
                // so a click handler from an earlier render cannot fire.
                state.viewModel.category?.let { gameModel ->
                    category.visibility = View.VISIBLE
                    category.text = gameModel.displayName
                    category.setOnClickListener { eventDispatcher.pushEvent(Event.OnCategoryClicked(gameModel)) }
                } ?: run {
                    category.visibility = View.GONE
                    category.setOnClickListener(null)
                }
                scheduleTime.text = state.viewModel.scheduleTimeString
                scheduleTimeDetail.setTextAndVisibilityIfValid(state.viewModel.scheduleTimeDetailString)
                updateButtonStyling(state)
                // The toolbar title, Done action and its listener are set again on every Loaded
                // render, not once at construction.
                toolbarHelper.setToolbarVisibility(true)
                toolbarHelper.setToolbarTitle(string.upcoming_stream)
                toolbarHelper.setActionButtonText(context.getString(string.done))
                toolbarHelper.setActionButtonListener { pushEvent(Event.DoneClicked) }
                toolbarHelper.setActionButtonVisibility(true)
            }
        }
    }

    private fun updateButtonStyling(state: ScheduleDetailPresenter.State.Loaded) {
        // isEnabled is reset to true on each render, whatever state the button was left in before.
        reminderButton.visibilityForBoolean(state.viewModel.reminderSet != null)
        reminderButton.isEnabled = true
        // Share starts with primary styling. It keeps it when reminderSet is true or null and is
        // switched to secondary below when reminderSet is false.
        shareButton.setBackgroundResource(drawable.primary_button_bg)
        shareImage.setColorFilter(ContextCompat.getColor(context, color.primary_button_text_colors))
        shareText.setTextColor(ContextCompat.getColor(context, color.primary_button_text_colors))
        shareButton.setOnClickListener { pushEvent(Event.ShareButtonClicked(state.viewModel.shareStringURL)) }
        val reminderSet = state.viewModel.reminderSet
        if (reminderSet != null) {
            // The event carries the requested new value, the inverse of what is shown. For
            // example, with reminderSet = true a tap sends ReminderButtonClicked(false). The value
            // is captured from this render, so repeated taps before the next render send the same
            // value.
            reminderButton.setOnClickListener {
                pushEvent(Event.ReminderButtonClicked(!reminderSet))
            }
            // The two buttons swap emphasis. When a reminder is set, the reminder button is
            // secondary with a check icon and share is primary. When none is set, the reminder
            // button is primary with the notification icon and share is secondary.
            if (reminderSet) {
                reminderButton.setBackgroundResource(drawable.secondary_button_bg)
                reminderButtonImage.setColorFilter(ContextCompat.getColor(context, color.secondary_button_text_colors))
                reminderButtonText.setTextColor(ContextCompat.getColor(context, color.secondary_button_text_colors))

                shareButton.setBackgroundResource(drawable.primary_button_bg)
                shareImage.setColorFilter(ContextCompat.getColor(context, color.primary_button_text_colors))
                shareText.setTextColor(ContextCompat.getColor(context, color.primary_button_text_colors))

                reminderButtonImage.setImageResource(drawable.ic_check)
                reminderButtonText.text = context.getString(string.reminder_set)
            } else {
                reminderButton.setBackgroundResource(drawable.primary_button_bg)
                reminderButtonImage.setColorFilter(ContextCompat.getColor(context, color.primary_button_text_colors))
                reminderButtonText.setTextColor(ContextCompat.getColor(context, color.primary_button_text_colors))

                shareButton.setBackgroundResource(drawable.secondary_button_bg)
                shareImage.setColorFilter(ContextCompat.getColor(context, color.secondary_button_text_colors))
                shareText.setTextColor(ContextCompat.getColor(context, color.secondary_button_text_colors))

                reminderButtonImage.setImageResource(drawable.ic_notification_default)
                reminderButtonText.text = context.getString(string.remind_me)
            }
        }
    }

    /**
     * Events the presenter receives from this view; each tap yields exactly one of these.
     */
    sealed class Event : ViewDelegateEvent {
        object DoneClicked : Event()
        data class OnCategoryClicked(val category: GameModel) : Event()
        /**
         * reminderSet here is the state the user asks for, not the state that was displayed.
         */
        data class ReminderButtonClicked(val reminderSet: Boolean) : Event()
        data class ShareButtonClicked(val url: String) : Event()
    }
}
