/*
 * Shows a row of tag pills inside a container passed in by the caller, and inflates its layout
 * straight into that container. Both bindTags and bind hide the container for an empty list and
 * clear the recorded tags. For a non-empty list they pass it to a
 * DynamicHorizontalContainerViewDelegate with a factory that builds a TagsPillViewDelegate per
 * tag. The tags list is filled from a per-element callback, not copied from the input.
 */
package tv.twitch.android.shared.tags

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.shared.ui.elements.view.DynamicHorizontalContainerViewDelegate

class TagRowViewDelegate(
    context: Context,
    private val container: ViewGroup,
    gravity: Int = Gravity.START,
    root: ViewGroup =
        LayoutInflater.from(context)
            .inflate(R.layout.tag_static_row, container, true) as ViewGroup
) : BaseViewDelegate(context, root) {

    private val horizontalContainerViewDelegate: DynamicHorizontalContainerViewDelegate
    /**
     * tags returns this same mutable list as a read-only List, so a later bind changes what
     * earlier readers of tags see.
     */
    private val _tags: MutableList<Tag> = mutableListOf()
    val tags: List<Tag>
        get() = _tags

    init {
        val layout: LinearLayout = root.findViewById(R.id.tags_static_container)
        horizontalContainerViewDelegate = DynamicHorizontalContainerViewDelegate(context, layout)
        // Gravity defaults to START.
        horizontalContainerViewDelegate.container.gravity = gravity
    }

    fun bindTags(tags: List<Tag>, listener: ((Tag) -> Unit)? = null) {
        // Hides the whole container passed in by the caller, not just this row, when tags is
        // empty.
        visibilityForBoolean(container, tags.isNotEmpty())
        // Cleared first so results from an earlier bind never mix in; after an empty list it stays
        // empty.
        _tags.clear()
        if (tags.isNotEmpty()) {
            horizontalContainerViewDelegate.bindElements(
                tags,
                {
                    // Each pill reports clicks through listener, and a null listener makes clicks
                    // do nothing.
                    TagsPillViewDelegate(context, horizontalContainerViewDelegate.container, false)
                        .apply { this.bindTag(it, onTagClicked = { listener?.invoke(it) }) }
                },
                false,
                {
                    // An element whose tag property is null or not a Tag is skipped instead of
                    // failing the cast.
                    val tag = (it.tag as? Tag)
                    if (tag != null) {
                        _tags.add(tag)
                    }
                }
            )
        }
    }

    /**
     * Works like bindTags but only for curated tags: pills bind through bindDefaultTag, and only
     * CuratedTag elements are recorded.
     */
    fun bind(tags: List<CuratedTag>, listener: ((CuratedTag) -> Unit)?) {
        visibilityForBoolean(container, tags.isNotEmpty())
        _tags.clear()
        if (tags.isNotEmpty()) {
            horizontalContainerViewDelegate.bindElements(
                tags,
                {
                    TagsPillViewDelegate(context, horizontalContainerViewDelegate.container, false)
                        .apply {
                            this.bindDefaultTag(it, onTagClicked = { listener?.invoke(it) })
                        }
                },
                false,
                {
                    val tag = (it.tag as? CuratedTag)
                    if (tag != null) {
                        _tags.add(tag)
                    }
                }
            )
        }
    }
}
