/*
 * Binds the menu profile header layout to MenuProfilePresenter.State and reports clicks back as
 * Event values. Each render writes the username, avatar URL, live-button visibility, tint and
 * label, and re-installs the click listeners. The status indicator image is wrapped in its own
 * ProfileIconBadgeViewDelegate, which the presenter binds to its badge sub-presenter.
 */
package tv.twitch.android.feature.settings.menu.profile

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.ui.kit.resources.R as UiKitResourcesR
import tv.twitch.android.feature.settings.menu.R
import tv.twitch.android.models.UserModel
import tv.twitch.android.shared.profile.iconbadge.ProfileIconBadgeViewDelegate
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class MenuProfileViewDelegate(view: View) :
    RxViewDelegate<MenuProfilePresenter.State, MenuProfileViewDelegate.Event>(
        view
    ) {
    sealed class Event : ViewDelegateEvent {
        data class LiveButtonClicked(val isLive: Boolean) : Event()
        object ProfileIconClicked : Event()
    }

    /**
     * Exposed so the presenter can attach the badge sub-presenter to this view.
     */
    @VisibleForTesting
    val profileIconBadgeViewDelegate =
        ProfileIconBadgeViewDelegate(findView<ImageView>(R.id.menu_profile_status_indicator))
    private val profileIcon = findView<NetworkImageWidget>(R.id.menu_profile_icon)
    private val profileUsername = findView<TextView>(R.id.menu_profile_username)
    private val liveButtonContainer = findView<View>(R.id.menu_profile_live_button)
    private val liveButtonText = findView<TextView>(R.id.menu_profile_live_button_text)

    override fun render(state: MenuProfilePresenter.State) {
        initializeProfile(state.userModel)
        setLiveButton(state.isGoLiveButtonVisible, state.params.isLive)
    }

    private fun initializeProfile(model: UserModel) {
        profileUsername.text = model.displayName
        profileIcon.setImageURL(model.logoURL)
        // Setting the listener again on each render replaces the previous one rather than stacking
        // listeners.
        profileIcon.setOnClickListener { pushEvent(Event.ProfileIconClicked) }
    }

    /**
     * Visibility and appearance are set independently, so a hidden button still gets its tint and
     * text updated. Defaults are purple with the go-live label; when isLive is true they switch to
     * red with the live label.
     */
    private fun setLiveButton(visible: Boolean, isLive: Boolean) {
        liveButtonContainer.visibilityForBoolean(visible)

        var colorResId = UiKitResourcesR.color.twitch_purple_9
        var textId = StringsR.string.go_live

        if (isLive) {
            colorResId = CoreResourcesR.color.red
            textId = StringsR.string.live
        }

        liveButtonContainer.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, colorResId))
        liveButtonText.setText(textId)
        // The lambda captures this render's isLive: after a render with isLive true, a click
        // pushes LiveButtonClicked(true) and the presenter opens the stream manager.
        liveButtonContainer.setOnClickListener { pushEvent(Event.LiveButtonClicked(isLive)) }
    }
}
