/*
 * Shows the raid channel list as loading, empty, error or loaded on a shared content list view,
 * and picks the message, icon and retry button for the empty and error views by whether the list
 * came from a search or from recommendations. render sends each presenter state to a handler. Each
 * empty or error handler first installs its matching no-content config on the list delegate and
 * then renders the state. The title above the list changes only in the two loading states. The
 * retry button on the recommendations error view pushes ReFetchRecommendedChannels to this
 * delegate's event subscribers.
 */
package tv.twitch.android.shared.raidable.channels.list

import android.view.View
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.ui.kit.principles.typography.TitleDefault
import tv.twitch.android.shared.raidable.channels.list.databinding.RaidableChannelsContainerBinding
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewState
import tv.twitch.android.shared.ui.elements.list.NoContentConfig

class RaidableChannelsViewDelegate(binding: RaidableChannelsContainerBinding, val listViewDelegate: ContentListViewDelegate) : RxViewDelegate<RaidableChannelsPresenter.State, RaidableChannelsViewDelegate.ViewEvent>(binding.root) {

    private val recommendedChannelsListTitle: TitleDefault = binding.recommendedChannelsListTitle
    /**
     * Shown when a search returns no channels: icon and body text only, with no button.
     */
    private val emptySearchedChannelsContentConfig = NoContentConfig(
        drawableRes = R.drawable.ic_raid,
        drawableColor = R.color.text_base,
        body = context.getString(StringsR.string.raidable_searched_channels_empty_body_label),
    )
    /**
     * The searched error view has a title but no retry button, unlike the recommended error config
     * below.
     */
    private val errorSearchedChannelsContentConfig = NoContentConfig(
        drawableRes = R.drawable.hero_phone_upset,
        drawableColor = R.color.text_base,
        title = context.getString(StringsR.string.raidable_searched_channels_error_body_label),
    )
    private val emptyRecommendedChannelsContentConfig = NoContentConfig(
        drawableRes = R.drawable.ic_raid,
        drawableColor = R.color.text_base,
        body = context.getString(StringsR.string.raidable_recommended_channels_empty_body_label),
    )
    /**
     * Only this config has a button. Its listener is built once here but pushes the refetch event
     * only when the user taps the button.
     */
    private val errorRecommendedChannelsContentConfig = NoContentConfig(
        drawableRes = R.drawable.hero_phone_upset,
        drawableColor = R.color.text_base,
        title = context.getString(StringsR.string.raidable_recommended_channels_error_body_label),
        buttonText = context.getString(StringsR.string.raidable_channels_list_try_again_button_label),
        listener = { pushEvent(ViewEvent.ReFetchRecommendedChannels) },
    )

    /**
     * The adapter comes from the caller and goes straight to the shared list delegate, so every
     * state shares one list.
     */
    internal fun setAdapter(adapter: TwitchAdapter) {
        listViewDelegate.setAdapter(adapter)
    }

    override fun render(state: RaidableChannelsPresenter.State) {
        when (state) {
            RaidableChannelsPresenter.State.LoadingSearchedChannels -> handleLoadingSearchedChannels()
            RaidableChannelsPresenter.State.LoadingRecommendedChannels -> handleLoadingRecommendedChannels()
            RaidableChannelsPresenter.State.EmptySearchedChannels -> handleEmptySearchedChannels()
            RaidableChannelsPresenter.State.EmptyRecommendedChannels -> handleEmptyRecommendedChannels()
            RaidableChannelsPresenter.State.ErrorSearchedChannels -> handleErrorSearchedChannels()
            RaidableChannelsPresenter.State.ErrorRecommendedChannels -> handleErrorRecommendedChannels()
            // Loaded leaves the title visibility and the installed configs as the last state left
            // them.
            RaidableChannelsPresenter.State.Loaded -> listViewDelegate.render(ListViewState.Loaded)
        }
    }

    private fun handleLoadingSearchedChannels() {
        // No other state touches the title. For example, LoadingSearchedChannels followed by
        // EmptySearchedChannels keeps the title hidden, and LoadingRecommendedChannels followed by
        // Loaded keeps it visible.
        recommendedChannelsListTitle.visibility = View.GONE
        listViewDelegate.render(ListViewState.Loading)
    }

    private fun handleLoadingRecommendedChannels() {
        recommendedChannelsListTitle.visibility = View.VISIBLE
        listViewDelegate.render(ListViewState.Loading)
    }

    private fun handleEmptySearchedChannels() {
        // The config must be installed before rendering Empty, or the empty view would show
        // whichever message the last empty state set.
        listViewDelegate.updateEmptyStateNoContentConfig(emptySearchedChannelsContentConfig)
        listViewDelegate.render(ListViewState.Empty)
    }

    private fun handleEmptyRecommendedChannels() {
        listViewDelegate.updateEmptyStateNoContentConfig(emptyRecommendedChannelsContentConfig)
        listViewDelegate.render(ListViewState.Empty)
    }

    private fun handleErrorSearchedChannels() {
        // As with Empty, the config must be swapped before rendering Error so the searched error
        // view never shows the recommended retry button.
        listViewDelegate.updateErrorStateNoContentConfig(errorSearchedChannelsContentConfig)
        listViewDelegate.render(ListViewState.Error)
    }

    private fun handleErrorRecommendedChannels() {
        listViewDelegate.updateErrorStateNoContentConfig(errorRecommendedChannelsContentConfig)
        listViewDelegate.render(ListViewState.Error)
    }

    /**
     * The view emits only this one event, and only from the recommended error view's button.
     */
    sealed class ViewEvent : ViewDelegateEvent {
        object ReFetchRecommendedChannels : ViewEvent()
    }
}
