/*
 * Shows the breakdown page of the story-insights bottom sheet, either for the total of all
 * reactions or for a single reaction, with a spinner while loading. render picks one of three
 * paths from the presenter's State. The two loaded paths share the count field but differ in where
 * the title comes from and which image is shown. The back button and the title both send
 * BackClicked, and the owner is left to fill and reset the public recyclerView.
 */
package tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet.breakdown

import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.creator.briefs.creator.info.banner.databinding.StoryInsightsBottomsheetBreakdownBinding
import tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet.breakdown.CreatorBriefsStoryInsightsBottomsheetBreakdownPresenter.State
import tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet.breakdown.CreatorBriefsStoryInsightsBottomsheetBreakdownViewDelegate.ViewEvent

class CreatorBriefsStoryInsightsBottomsheetBreakdownViewDelegate(
    private val binding: StoryInsightsBottomsheetBreakdownBinding,
) :
    RxViewDelegate<State, ViewEvent>(binding.root) {

    init {
        binding.backButton.setOnClickListener {
            pushEvent(ViewEvent.BackClicked)
        }
        binding.title.setOnClickListener {
            pushEvent(ViewEvent.BackClicked)
        }
    }

    /**
     * Exposed so the owner can attach an adapter; reactionsListScrollToTop also works on it.
     */
    val recyclerView: RecyclerView = binding.recyclerView

    override fun render(state: State) {
        when (state) {
            is State.Loading -> {
                renderLoadingState()
            }
            is State.TotalReactions -> {
                renderTotalReactionsState(state)
            }
            is State.Reaction -> {
                renderReactionState(state)
            }
        }
    }

    /**
     * Hides the info with INVISIBLE so its layout space is kept, while makeBreakdownInfoVisible
     * removes the spinner with GONE.
     */
    private fun renderLoadingState() {
        binding.breakdownInfo.visibility = View.INVISIBLE
        binding.loadingSpinner.visibility = View.VISIBLE
    }

    private fun renderTotalReactionsState(reactionsBreakdown: State.TotalReactions) {
        binding.title.text = context.getString(R.string.total_reactions)
        // count is shown as given, so any number formatting happens before it reaches State.
        binding.count.text = reactionsBreakdown.count
        setPreviewImage(reactionsBreakdown.url)

        makeBreakdownInfoVisible()
    }

    private fun renderReactionState(reactionsBreakdown: State.Reaction) {
        binding.title.text = reactionsBreakdown.title
        binding.count.text = reactionsBreakdown.count
        // A null bitmap leaves the emote view visible but empty.
        setReactionImage(reactionsBreakdown.reaction.bitmap)

        makeBreakdownInfoVisible()
    }

    private fun makeBreakdownInfoVisible() {
        binding.breakdownInfo.visibility = View.VISIBLE
        binding.loadingSpinner.visibility = View.GONE
    }

    /**
     * Jumps without animation to the first item.
     */
    fun reactionsListScrollToTop() {
        recyclerView.scrollToPosition(0)
    }

    /**
     * Only the total view uses the URL preview. This method and setReactionImage swap the preview
     * and the emote in opposite directions, so exactly one image is visible after any loaded
     * render.
     */
    private fun setPreviewImage(url: String?) {
        binding.previewImage.setImageURL(url)
        binding.previewImage.visibility = View.VISIBLE
        binding.emote.visibility = View.GONE
    }

    private fun setReactionImage(bitmap: Bitmap?) {
        binding.previewImage.visibility = View.GONE
        binding.emote.visibility = View.VISIBLE
        binding.emote.setImageBitmap(bitmap)
    }

    sealed class ViewEvent : ViewDelegateEvent {
        object BackClicked : ViewEvent()
        object ScrolledToBottom : ViewEvent()
    }
}
