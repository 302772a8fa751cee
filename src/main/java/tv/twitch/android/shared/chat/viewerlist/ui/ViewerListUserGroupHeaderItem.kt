/*
 * Renders the header row for one viewer group in the viewer list, with a badge icon, title,
 * optional description and expand/collapse arrow. The model supplies the badge source, text
 * resources, an expanded flag and the underlying viewerGroup. Each generated view holder binds
 * that model and, when tapped, pushes OnUserGroupClicked carrying the group. The header's look
 * changes only when it is rebound with a new model whose expanded flag differs.
 */
package tv.twitch.android.shared.chat.viewerlist.ui

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R.color as CoreColor
import tv.twitch.android.core.resources.R.drawable as CoreDrawable
import tv.twitch.android.core.strings.R.string as CoreString
import tv.twitch.android.models.ImageSource
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.chat.viewerlist.ViewerListUserGroupDisplayModel
import tv.twitch.android.shared.chat.viewerlist.ViewerListViewDelegate
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

/**
 * The dispatcher is kept so every view holder this item generates can push click events.
 */
class ViewerListUserGroupHeaderItem(
    context: Context,
    userGroup: ViewerListUserGroupDisplayModel,
    private val eventDispatcher: EventDispatcher<ViewerListViewDelegate.Event>
) : ModelRecyclerAdapterItem<ViewerListUserGroupDisplayModel>(context, userGroup) {
    override fun getViewHolderResId(): Int = R.layout.viewer_list_user_group_header

    private class ViewerListUserGroupHeaderViewHolder(
        itemView: View,
        eventDispatcher: EventDispatcher<ViewerListViewDelegate.Event>
    ) :
        AbstractTwitchRecyclerViewHolder(itemView) {
        private val userGroupIcon = itemView.findViewById<NetworkImageWidget>(R.id.user_group_icon)
        private val userGroupTitle = itemView.findViewById<TextView>(R.id.user_group_title)
        private val userGroupDescription = itemView.findViewById<TextView>(R.id.user_group_description)
        private val userGroupExpandedIndicator = itemView.findViewById<ImageView>(R.id.user_group_expanded_indicator)

        init {
            // The listener is set once per holder, but holders are recycled across items. It
            // therefore looks up the currently bound header item at click time, and a null lookup
            // pushes nothing.
            itemView.setOnClickListener {
                getBindingDataItem(ViewerListUserGroupHeaderItem::class.java)?.let {
                    eventDispatcher.pushEvent(ViewerListViewDelegate.Event.OnUserGroupClicked(it.model.viewerGroup))
                }
            }
        }

        /**
         * Items of any other type are ignored, leaving the holder's views unchanged.
         */
        override fun onBindDataItem(item: RecyclerAdapterItem) {
            if (item is ViewerListUserGroupHeaderItem) {
                val displayModel = item.model

                // Remote badges are shown in their own colors, while resource badges are tinted
                // with text_base. A null badge changes neither the image nor the tint.
                when (val badge = displayModel.badge) {
                    is ImageSource.Remote -> {
                        userGroupIcon.setImageURL(badge.url)
                        // Clears a tint that an earlier resource-badge bind may have left on this
                        // recycled holder, so the remote image is not recolored.
                        userGroupIcon.imageTintList = null
                    }

                    is ImageSource.Resource -> {
                        userGroupIcon.setImageResource(badge.resId)
                        // The resource icon is tinted with the base text color, resolved through
                        // the item's context.
                        userGroupIcon.imageTintList =
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    item.context,
                                    CoreColor.text_base
                                )
                            )
                    }

                    null -> {
                        // Nop
                    }
                }

                userGroupTitle.setText(displayModel.titleRes)
                userGroupDescription.setText(displayModel.descriptionRes)
                // The description appears only while the group is expanded; when collapsed it
                // shows just the title.
                userGroupDescription.visibilityForBoolean(displayModel.expanded)

                // For example, expanded = true gives the expanded content description and an up
                // arrow, and expanded = false gives the collapsed description and a down arrow.
                // Both choices come from the same flag so the arrow and its spoken label stay in
                // step.
                val expandedContentDescriptionRes = if (displayModel.expanded) {
                    CoreString.viewer_list_group_expanded_content_description
                } else {
                    CoreString.viewer_list_group_collapsed_content_description
                }

                val indicatorDrawable = if (displayModel.expanded) {
                    CoreDrawable.ic_arrow_up
                } else {
                    CoreDrawable.ic_arrow_down
                }

                userGroupExpandedIndicator.contentDescription =
                    itemView.context.getString(expandedContentDescriptionRes)
                userGroupExpandedIndicator.setImageResource(indicatorDrawable)
            }
        }
    }

    /**
     * The generator captures this item's dispatcher, so each holder it creates pushes to the same
     * event stream.
     */
    override fun newViewHolderGenerator(): ViewHolderGenerator =
        ViewHolderGenerator { ViewerListUserGroupHeaderViewHolder(it, eventDispatcher) }
}
