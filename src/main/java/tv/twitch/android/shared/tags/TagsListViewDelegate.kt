/*
 * Shows a presenter state's tags as a row of pill views and turns pill clicks into events. render
 * picks a path by tag style. Both paths clear the container, set the row's visibility and add one
 * TagsPillViewDelegate per tag. Removable pills push RemoveTag and then drop themselves at once
 * through removeTag, which finds a pill by the Tag stored on its view.
 */
package tv.twitch.android.shared.tags

import android.content.Context
import android.view.View
import android.view.ViewGroup
import tv.twitch.android.app.core.applyMargins
import tv.twitch.android.app.core.children
import tv.twitch.android.app.core.removeFromParent
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.resources.R
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.shared.tags.tv.twitch.android.shared.tags.TagsListViewLayout

/**
 * The default layout is built from context, rowContainer and useFlowLayout; rowContainer is shown
 * only while tags are displayed.
 */
class TagsListViewDelegate(
    context: Context,
    private val rowContainer: ViewGroup,
    private val isBigTag: Boolean,
    private val useFlowLayout: Boolean = false,
    layout: TagsListViewLayout = TagsListViewLayout.create(context, rowContainer, useFlowLayout)
) : RxViewDelegate<TagsListPresenter.State, TagsListViewDelegate.Event>(context, layout.root) {
    private val tagContainer = layout.tagContainer

    sealed class Event : ViewDelegateEvent {
        data class RemoveTag(val tag: Tag) : Event()
        data class TagClick(val tag: Tag) : Event()
    }

    override fun render(state: TagsListPresenter.State) {
        when (state.tagStyle) {
            TagStyle.REMOVABLE -> bindRemovableTags(state.tags)
            TagStyle.LOCKED,
            TagStyle.NONE -> bindTags(state.tags, state.tagStyle)
        }
    }

    private fun bindRemovableTags(tags: List<Tag>) {
        // Visibility is decided from the applicable tags only, so a list whose tags all fail
        // isApplicable hides the row even though the list is non-empty.
        prepareContainerAndRunAction(tags.filter { it.isApplicable() }) {
            tags.filter { tag ->
                tag.isApplicable()
            }
                .forEach { tag ->
                    val pillViewDelegate = TagsPillViewDelegate(context, tagContainer, isBigTag)
                    // The click removes the pill locally right after notifying listeners, so the
                    // row updates without waiting for a new state. The callback argument is the
                    // tag passed to bindTag.
                    pillViewDelegate.bindTag(
                        tag,
                        TagStyle.REMOVABLE,
                        onTagClicked = {
                            pushEvent(Event.RemoveTag(it))
                            removeTag(it)
                        }
                    )
                    // Only removable pills get half the default margin on each side.
                    pillViewDelegate.contentView.applyMargins(
                        start = context.resources.getDimension(R.dimen.default_margin_half)
                            .toInt(),
                        end = context.resources.getDimension(R.dimen.default_margin_half)
                            .toInt()
                    )
                    tagContainer.addView(pillViewDelegate.contentView)
                }
        }
    }

    private fun bindTags(tags: List<Tag>, style: TagStyle) {
        prepareContainerAndRunAction(tags) {
            tags.forEach { tag ->
                val pillViewDelegate = TagsPillViewDelegate(context, tagContainer, isBigTag)
                pillViewDelegate.bindTag(
                    tag = tag,
                    style = style,
                    onTagClicked = { pushEvent(Event.TagClick(tag)) }
                )
                tagContainer.addView(pillViewDelegate.contentView)
            }
        }
    }

    /**
     * Clearing before block runs keeps repeated renders from stacking duplicate pills.
     */
    private fun prepareContainerAndRunAction(tags: List<Tag>, block: () -> Unit) {
        rowContainer.visibilityForBoolean(tags.isNotEmpty())

        tagContainer.removeAllViews()

        block()
    }

    /**
     * @return The index of a tag that was removed from the displayed list. -1 if the tag wasn't
     * found (i.e. no tag was removed).
     */
    internal fun removeTag(tag: Tag): Int {
        // Pills carry their Tag as the view tag, which bind sets. A view whose tag is not a
        // CuratedTag casts to null and never matches.
        val tagPillMatchedPredicate = { tagView: View ->
            (tagView.tag as? CuratedTag == tag)
        }
        // indexOfLast means that when two pills hold equal tags, only the last one is removed; the
        // returned index is the child position before removal.
        tagContainer.children().toList().let { children ->
            val indexToRemove = children.indexOfLast { child -> tagPillMatchedPredicate(child) }
            if (indexToRemove >= 0) {
                children[indexToRemove].removeFromParent()
            }
            // This is checked again after removal, so removing the last pill, going from 1 child
            // to 0, hides the row.
            rowContainer.visibilityForBoolean(tagContainer.childCount > 0)
            return indexToRemove
        }
    }
}
