/*
 * Draws the presenter's state onto the preview layout and reports a tap anywhere on the card as
 * EditInfoClicked.
 */
package tv.twitch.android.shared.creator.stream.info

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.creator.stream.info.databinding.StreamInfoPreviewLayoutBinding

class StreamInfoPreviewViewDelegate(
    private val binding: StreamInfoPreviewLayoutBinding
) : RxViewDelegate<StreamInfoPreviewPresenter.State, StreamInfoPreviewPresenter.Event.View>(binding.root) {

    init {
        binding.root.setOnClickListener {
            pushEvent(StreamInfoPreviewPresenter.Event.View.EditInfoClicked)
        }
    }

    /**
     * Init shows localized placeholder prompts with no box art; Loaded shows the summary's values,
     * whose box art URL may also be null.
     */
    override fun render(state: StreamInfoPreviewPresenter.State) {
        when (state) {
            StreamInfoPreviewPresenter.State.Init -> {
                val categoryName = context.getString(R.string.select_a_category)
                val streamTitle = context.getString(R.string.title_your_stream)
                setUpViews(categoryBoxArtUrl = null, categoryName = categoryName, streamTitle = streamTitle)
            }
            is StreamInfoPreviewPresenter.State.Loaded -> {
                setUpViews(state.categoryBoxArtUrl, state.categoryName, state.streamTitle)
            }
        }
    }

    /**
     * All three views are set on every render, so switching states never leaves a value from the
     * previous state on screen.
     */
    private fun setUpViews(
        categoryBoxArtUrl: String?,
        categoryName: String,
        streamTitle: String
    ) {
        binding.categoryBoxArt.setImageURL(categoryBoxArtUrl)
        binding.categoryName.text = categoryName
        binding.streamTitle.text = streamTitle
    }
}
