/*
 * Renders one guest per list row and reports taps on it. Each adapter item carries a
 * GuestStarUserModel and a shared EventDispatcher. Its view holder binds the avatar URL and
 * display name on bind. On click, the holder looks up the item bound at that moment and pushes
 * OnGuestClicked with that item's model. Because of this, a recycled holder reports the guest it
 * currently shows.
 */
package tv.twitch.android.shared.gueststar

import android.content.Context
import android.view.View
import android.widget.TextView

import javax.inject.Inject

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.ui.kit.primitives.avatar.Avatar
import tv.twitch.android.shared.gueststar.pub.models.GuestStarUserModel

class GuestStarGuestRecyclerItem @Inject constructor(
    context: Context,
    model: GuestStarUserModel,
    private val eventDispatcher: EventDispatcher<OnGuestClicked>
) : ModelRecyclerAdapterItem<GuestStarUserModel>(context, model) {
    /**
     * Event payload pushed to the shared dispatcher; it carries the full model of the tapped
     * guest.
     */
    data class OnGuestClicked(val model: GuestStarUserModel)

    override fun getViewHolderResId(): Int = R.layout.guest_star_guest_recycler_item_layout

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { view -> GuestStarGuestItemViewHolder(view) }
    }

    class GuestStarGuestItemViewHolder(private val view: View) : AbstractTwitchRecyclerViewHolder(view) {
        private val profileImage: Avatar = view.findViewById(R.id.profile_image)
        private val displayName: TextView = view.findViewById(R.id.display_name)

        init {
            view.setOnClickListener {
                // The bound item is looked up at click time rather than captured in init. If no
                // GuestStarGuestRecyclerItem is bound, ?.run skips the event.
                getBindingDataItem(GuestStarGuestRecyclerItem::class.java)?.run {
                    eventDispatcher.pushEvent(OnGuestClicked(model))
                }
            }
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            item.to(GuestStarGuestRecyclerItem::class.java)?.also { recyclerItem ->
                recyclerItem.model.run {
                    profileImage.avatarUrl = profileImageUrl
                    // Inside model.run, a bare displayName resolves to the model's string, so the
                    // label qualifier is needed to reach the TextView.
                    this@GuestStarGuestItemViewHolder.displayName.text = displayName
                }
            }
        }
    }
}
