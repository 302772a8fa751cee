/*
 * Shows a menu item for selected tags: it hosts a TagsListViewDelegate in the selected-tags
 * container and turns clicks on the add-tag group into an AddTagClicked event. On each TagsUpdated
 * state, render only toggles the empty-tags text. The tag list itself is reached through
 * tagsViewDelegate.
 */
package tv.twitch.android.shared.tags

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate

class SelectedTagsViewDelegate(
    context: Context,
    view: View = View.inflate(context, R.layout.tags_menu_item, null)
) : RxViewDelegate<SelectedTagsState, SelectedTagsEvent>(context, view) {
    private val addTagsButton =
        contentView.findViewById<FrameLayout>(R.id.add_tag_group)
    private val emptyTagsView = contentView.findViewById<TextView>(R.id.empty_tags_text)
    /**
     * Assigned in init, so it is ready once construction finishes.
     */
    val tagsViewDelegate: TagsListViewDelegate

    override fun render(state: SelectedTagsState) {
        when (state) {
            is SelectedTagsState.TagsUpdated -> {
                // The empty-tags text shows only for an empty list: zero tags shows it, one or
                // more hides it.
                visibilityForBoolean(emptyTagsView, state.tags.isEmpty())
            }
        }
    }

    init {
        val container = view.findViewById<ViewGroup>(R.id.selected_tags_container)
        tagsViewDelegate =
            TagsListViewDelegate(context, container, true, true)
        addTagsButton.setOnClickListener {
            pushEvent(SelectedTagsEvent.AddTagClicked)
        }
    }
}
