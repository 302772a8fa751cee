/*
 * Shows one emote modification as a square icon in a recycler row. Its selected look comes from
 * the isSelected flag, which updateSelectedState sets before the row is bound. An enabled icon
 * pushes a ModificationSelected event that carries the flow state and this model. A disabled icon
 * is dimmed and marked not enabled.
 */
package tv.twitch.android.shared.community.points.ui

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.ui.kit.resources.R as UiKitR
import tv.twitch.android.models.communitypoints.EmoteVariantModel
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsRewardFlowViewDelegate
import tv.twitch.android.shared.ui.elements.image.SquareNetworkImageWidget

class ModificationRecyclerItem(
    private val context: Context,
    private val model: EmoteVariantModel,
    private val state: CommunityPointsRewardFlowViewDelegate.State.ModifySelectedEmote,
    private val eventDispatcher: EventDispatcher<CommunityPointsRewardFlowViewDelegate.Event.ModificationSelected>
) : RecyclerAdapterItem {

    /**
     * This flag lives in the item, not the holder, so it survives recycling. A change reaches the
     * screen only when the adapter rebinds the row.
     */
    private var isSelected = false

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? ModificationViewHolder)?.also {
            it.icon.isSelected = isSelected
            it.icon.setImageURL(
                if (ThemeManager.isNightModeEnabled(context)) {
                    model.modifierIconLight
                } else {
                    model.modifierIconDark
                }
            )
            // A selected icon is tinted black. Passing null clears any tint left on a recycled
            // view.
            ImageViewCompat.setImageTintList(
                it.icon,
                if (isSelected) {
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            UiKitR.color.black
                        )
                    )
                } else {
                    null
                }
            )

            // Enabled icons are drawn at full opacity and are clickable, while disabled ones are
            // drawn at half opacity.
            if (!model.isDisabled) {
                it.icon.isEnabled = true
                it.icon.alpha = 1f
                it.icon.setOnClickListener {
                    eventDispatcher.pushEvent(
                        CommunityPointsRewardFlowViewDelegate.Event.ModificationSelected(
                            state,
                            model
                        )
                    )
                }
            } else {
                it.icon.isEnabled = false
                it.icon.alpha = 0.5f
            }
        }
    }

    fun updateSelectedState(model: EmoteVariantModel?) {
        // The match uses equals, so a null model, or any model not equal to this one, clears the
        // selection.
        isSelected = model?.equals(this.model) ?: false
    }

    override fun getViewHolderResId() = R.layout.modification_item

    override fun newViewHolderGenerator() =
        ViewHolderGenerator(::ModificationViewHolder)

    class ModificationViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {
        val icon: SquareNetworkImageWidget = itemView.findViewById(R.id.modification_icon)
    }
}
