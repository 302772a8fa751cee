/*
 * Renders a raid notice in chat with an accent strip, the raiding user's logo and a pluralised
 * message naming the raider and the viewer count. All values come from the constructor and are
 * applied in bindToViewHolder, which ignores holders of any other type.
 */
package tv.twitch.android.shared.chat.messagefactory.adapteritem

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.chat.pub.messages.ui.ChatAdapterItem
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.util.toHtmlSpanned

class RaidMessageRecyclerItem(
    private val raidingUserDisplayName: String,
    private val userLogoUrl: String,
    private val viewerCount: Int,
    private val channelCreatorColor: Int?
) : RecyclerAdapterItem, ChatAdapterItem {

    /**
     * Views are looked up once when the holder is created and reused across binds.
     */
    class RaidMessageViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {
        val accent: FrameLayout = itemView.findViewById(R.id.accent_frame_layout)
        val userLogo: NetworkImageWidget = itemView.findViewById(R.id.user_logo)
        val text: TextView = itemView.findViewById(R.id.chat_message)
    }

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is RaidMessageViewHolder) {
            // channelCreatorColor is used when present; otherwise the shared special user notice
            // accent color is resolved from the item view's context.
            viewHolder.accent.setBackgroundColor(
                channelCreatorColor ?: ContextCompat.getColor(
                    viewHolder.itemView.context,
                    tv.twitch.android.core.resources.R.color.special_user_notice_accent
                )
            )

            viewHolder.userLogo.setImageURL(userLogoUrl)

            // viewerCount is used twice: it selects the plural form and also fills the format
            // argument after the display name, so 1 viewer and 25 viewers can read differently.
            // The formatted string is then parsed as HTML, so the resource may carry markup.
            viewHolder.text.text = viewHolder.itemView.context.resources.getQuantityString(
                tv.twitch.android.core.strings.R.plurals.raid_inline_message,
                viewerCount,
                raidingUserDisplayName,
                viewerCount
            ).toHtmlSpanned()
        }
    }

    override fun getViewHolderResId(): Int = R.layout.raid_chat_item

    /**
     * Returns null, so this row supplies no id of its own.
     */
    override fun getItemId(): String? = null

    override fun newViewHolderGenerator(): ViewHolderGenerator =
        ViewHolderGenerator { view -> RaidMessageViewHolder(view) }

}
