/*
 * Binds one followed channel into a list row showing its image, its name and a notification
 * switch. Flipping the switch writes the new state into the model and pushes a ChannelToggled
 * event through the dispatcher.
 */
package tv.twitch.android.settings.notifications.channels

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.FollowedUserModel
import tv.twitch.android.settings.R
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

/**
 * Adapter item for presenting follows notification settings in the list.
 */
class FollowedChannelNotificationsRecyclerItem(
    activity: FragmentActivity,
    followedUser: FollowedUserModel,
    private val eventDispatcher: EventDispatcher<ChannelNotificationSettingsListEvent>
) : ModelRecyclerAdapterItem<FollowedUserModel>(activity, followedUser) {

    class FollowedChannelViewHolder(rootView: View) : AbstractTwitchRecyclerViewHolder(rootView) {
        val thumbnail: NetworkImageWidget = rootView.findViewById(R.id.thumbnail)
        val channel: TextView = rootView.findViewById(R.id.channel_name)
        val toggle: SwitchCompat = rootView.findViewById(R.id.toggle)
    }

    override fun bindToViewHolder(baseViewHolder: RecyclerView.ViewHolder) {
        (baseViewHolder as? FollowedChannelViewHolder)?.apply {
            thumbnail.setImageURL(model.profileImageUrl)
            channel.text = model.displayName
            // The old listener is cleared before isChecked is set. Otherwise a recycled row would
            // fire its previous listener and push a spurious toggle event for the newly bound
            // channel.
            toggle.setOnCheckedChangeListener(null)
            toggle.isChecked = model.notificationsEnabled
            toggle.setOnCheckedChangeListener { _, notificationsOn ->
                model.notificationsEnabled = notificationsOn
                eventDispatcher.pushEvent(ChannelNotificationSettingsListEvent.ChannelToggled(model, notificationsOn))
            }
        }
    }

    override fun getViewHolderResId(): Int = R.layout.followed_channel_notification_item

    override fun newViewHolderGenerator(): ViewHolderGenerator =
        ViewHolderGenerator(::FollowedChannelViewHolder)
}
