/*
 * Shows a tag's name and, when its localized description is not blank, that description, in a view
 * created for a bottom sheet. bind overwrites both fields, so one instance can be reused for any
 * tag.
 */
package tv.twitch.android.shared.tags.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.shared.tags.R

class TagsInfoBottomSheetViewDelegate(
    context: Context,
    root: View
) : BaseViewDelegate(context, root) {

    private val title: TextView = root.findViewById(R.id.tag_info_name)
    private val description: TextView = root.findViewById(R.id.tag_info_description)

    constructor(
        context: Context, container: ViewGroup? = null
    ) : this(
        context,
        LayoutInflater.from(context).inflate(R.layout.tags_info_bottom_sheet_view, container, false),
    )

    /**
     * A blank description such as "  " hides the description view, so no text or empty gap from a
     * previously bound tag remains.
     */
    fun bind(tag: CuratedTag) {
        title.text = tag.displayName
        val localizedDescription = tag.localizedDescription
        if (localizedDescription.isNotBlank()) {
            description.visibility = View.VISIBLE
            description.text = localizedDescription
        } else {
            description.visibility = View.GONE
        }
    }
}
