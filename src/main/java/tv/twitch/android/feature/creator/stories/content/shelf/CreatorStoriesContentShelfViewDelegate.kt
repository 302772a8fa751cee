/*
 * Keeps the shelf layout's binding so that callers can later give a RecyclerView adapter to the
 * shelf's horizontal list.
 */
package tv.twitch.android.feature.creator.stories.content.shelf

import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.feature.creator.stories.content.shelf.databinding.CreatorStoriesContentShelfLayoutBinding

/**
 * The creator's stories shelf: one horizontal row of story cards.
 */
class CreatorStoriesContentShelfViewDelegate(
    private val binding: CreatorStoriesContentShelfLayoutBinding
) : BaseViewDelegate(binding.root) {

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        // Replaces any adapter set before. The binding is kept in a field only so that this call
        // can reach the list.
        binding.horizontalList.adapter = adapter
    }
}
