/*
 * Draws the briefs player's reactions overlay from presenter states and turns taps into view
 * events. Initial shows a spinner in place of the reactions button. ReactionsExpanded slides the
 * list panel up and hides the button. ReactionsClosed slides the panel down, shows the button
 * again with the chosen reaction's image, and hides the spinner. The list content comes from the
 * binder passed to setupListView.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.reactions

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.ui.kit.resources.R
import tv.twitch.android.shared.creator.briefs.player.overlay.databinding.BriefsReactionsOverlayBinding
import tv.twitch.android.shared.creator.briefs.player.overlay.reactions.list.CreatorBriefsReactionsListAdapterBinder
import tv.twitch.android.shared.creator.reactions.network.ReactionModel
import tv.twitch.android.shared.ui.elements.AnimationUtil
import tv.twitch.android.util.NumberFormatUtil

class CreatorBriefsPlayerOverlayReactionsViewDelegate(private val binding: BriefsReactionsOverlayBinding) :
    RxViewDelegate<CreatorBriefsPlayerOverlayReactionsPresenter.State, ViewDelegateEvent>(
        binding.root
    ) {
    /**
     * These are the only taps the presenter hears about; a tap on the spinner sends no event.
     */
    sealed class ViewEvent : ViewDelegateEvent {
        object CloseButtonClicked : ViewEvent()
        object ReactionButtonClicked : ViewEvent()
    }

    private val recyclerView = binding.recyclerView
    private val reactionsContainer = binding.reactionsContainer
    private val reactionsButton = binding.reactionsButton
    private val loadingSpinner = binding.loadingSpinner
    private val reactionCount = binding.totalReactionCount

    init {
        reactionsButton.setOnClickListener {
            pushEvent(ViewEvent.ReactionButtonClicked)
        }

        binding.closeButton.setOnClickListener {
            pushEvent(ViewEvent.CloseButtonClicked)
        }

        loadingSpinner.setOnClickListener {
            // Consumes clicks on the spinner so they don't reach the views below
        }
    }

    /**
     * Initial and ReactionsClosed both refresh the count, while ReactionsExpanded leaves the count
     * and the button image unchanged.
     */
    override fun render(state: CreatorBriefsPlayerOverlayReactionsPresenter.State) {
        when (state) {
            is CreatorBriefsPlayerOverlayReactionsPresenter.State.Initial -> {
                showReactionsLoading()
                updateTotalReactionCount(state.canShowReactionCount, state.totalReactions)
            }

            is CreatorBriefsPlayerOverlayReactionsPresenter.State.ReactionsExpanded -> {
                openReactions()
            }

            is CreatorBriefsPlayerOverlayReactionsPresenter.State.ReactionsClosed -> {
                closeReactions(state.currentReaction)
                updateTotalReactionCount(state.canShowReactionCount, state.totalReactions)
            }
        }
    }

    /**
     * The list takes its adapter from the given binder and lays out vertically, which is
     * LinearLayoutManager's default.
     */
    fun setupListView(adapterBinder: CreatorBriefsReactionsListAdapterBinder) {
        recyclerView.adapter = adapterBinder.getAdapter()
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    }

    private fun showReactionsLoading() {
        loadingSpinner.isVisible = true
        // isInvisible hides the button but keeps its layout space, so nearby views do not shift
        // while loading.
        reactionsButton.isInvisible = true
    }

    private fun openReactions() {
        AnimationUtil.slideInFromBottom(reactionsContainer)
        // Setting isVisible to false makes the button GONE, unlike the loading state, which only
        // makes it invisible.
        reactionsButton.isVisible = false
    }

    private fun closeReactions(currentReaction: ReactionModel?) {
        updateSelectedReactionOnButton(currentReaction)
        AnimationUtil.slideOutDownwards(reactionsContainer)
        // Only closing hides the spinner, so the loading look from Initial lasts until the first
        // ReactionsClosed.
        loadingSpinner.isGone = true
        reactionsButton.isVisible = true
    }

    /**
     * Picks the button image in one of three ways. It uses the chosen reaction's bitmap if there
     * is one. A chosen reaction without a bitmap gets the emotes icon tinted white. No chosen
     * reaction gets the add-emote icon tinted white.
     */
    private fun updateSelectedReactionOnButton(reactionModel: ReactionModel?) {
        if (reactionModel != null) {
            reactionModel.bitmap?.let {
                reactionsButton.setImageBitmap(it)
            } ?: run {
                reactionsButton.setImageResource(R.drawable.emotes)
                reactionsButton.drawable.setTint(ContextCompat.getColor(context, R.color.white))
            }
        } else {
            reactionsButton.setImageResource(R.drawable.emote_add)
            reactionsButton.drawable.setTint(ContextCompat.getColor(context, R.color.white))
        }
    }

    private fun updateTotalReactionCount(canShowReactionCount: Boolean, totalReactionCount: Int) {
        // The count shows only when allowed and above zero. The text is still updated when it is
        // hidden.
        reactionCount.visibilityForBoolean(canShowReactionCount && totalReactionCount > 0)
        reactionCount.text =
            NumberFormatUtil.api24PlusLocalizedAbbreviation(totalReactionCount.toLong())
    }
}
