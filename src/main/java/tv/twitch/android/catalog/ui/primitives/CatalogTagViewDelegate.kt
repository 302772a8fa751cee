/*
 * Shows eight Tag samples from primitive_tag and gives each one an empty click listener.
 */
package tv.twitch.android.catalog.ui.primitives

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.ui.catalog.R
import tv.twitch.android.core.ui.kit.primitives.tag.Tag

class CatalogTagViewDelegate (
    context: Context,
    view: ViewGroup,
) :
    BaseViewDelegate(
        context,
        LayoutInflater.from(context).inflate(R.layout.primitive_tag, view, false),
    ) {


    private val tags = listOf(
        findView<Tag>(R.id.tag_1),
        findView<Tag>(R.id.tag_2),
        findView<Tag>(R.id.tag_3),
        findView<Tag>(R.id.tag_4),
        findView<Tag>(R.id.tag_5),
        findView<Tag>(R.id.tag_6),
        findView<Tag>(R.id.tag_7),
        findView<Tag>(R.id.tag_8)
    )

    init {
        // On Android, setOnClickListener marks a view clickable, so this no-op listener makes each
        // tag take taps while doing nothing else.
        tags.forEach {
            it.setOnClickListener { }
        }
    }
}
