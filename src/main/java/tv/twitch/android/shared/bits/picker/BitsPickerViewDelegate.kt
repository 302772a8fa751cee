/*
 * Shows the Bits picker as one of two grids in a shared container: either the full cheermote list
 * or the tiers of one selected cheermote, capped at five columns. The presenter pushes a State
 * into render, which picks the visible grid and sets the buy button, the show-all link and the
 * title to match. Taps on the buy button and the show-all link become view events on the event
 * dispatcher. Items reach the grids only through setAdapters.
 */
package tv.twitch.android.shared.bits.picker

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.IntRange
import tv.twitch.android.app.core.setTextAndVisible
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.SpanCountStrategy
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.bits.R
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListOrGridSpacingItemDecoration
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.ListViewState
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.core.strings.R as StringsR

class BitsPickerViewDelegate(view: View) : RxViewDelegate<BitsPickerPresenter.State, BitsPickerPresenter.Event.View>(view) {

    /**
     * All four views are looked up when the delegate is built, so the inflated layout must contain
     * each of these ids.
     */
    private val buyBitsButton: TextView = contentView.findViewById(R.id.buy_bits_button)
    private val title: TextView = contentView.findViewById(R.id.emote_title)
    private val showAllText: TextView = contentView.findViewById(R.id.show_all_text)
    private val gridContainer: FrameLayout = contentView.findViewById(R.id.grid_container)
    /**
     * Assigned in init, which runs after the lookups above, because building a grid needs
     * gridContainer.
     */
    private val listViewDelegate: ContentListViewDelegate
    private val tierlistViewDelegate: ContentListViewDelegate

    init {
        // The full list passes no span cap, while the tier grid passes MAX_BITS_TIER_SPAN_COUNT.
        listViewDelegate = createContentListViewDelegate(CoreR.id.bits_picker_cheermote_gridview)
        tierlistViewDelegate = createContentListViewDelegate(
            CoreR.id.bits_picker_cheermote_tiers_gridview,
            MAX_BITS_TIER_SPAN_COUNT
        )
        // The event carries the button label as a string resource, which is resolved by whoever
        // handles the event rather than here.
        buyBitsButton.setOnClickListener {
            eventDispatcher.pushEvent(
                BitsPickerPresenter.Event.View.OnBuyBitsButtonClicked(
                    StringResource.fromStringId(StringsR.string.get_bits_title)
                )
            )
        }
        showAllText.setOnClickListener {
            eventDispatcher.pushEvent(BitsPickerPresenter.Event.View.OnCheermoteListRequested)
        }
    }

    /**
     * Each branch shows one grid and hides the other, so exactly one grid is visible after any
     * render.
     */
    override fun render(state: BitsPickerPresenter.State) {
        when(state) {
            is BitsPickerPresenter.State.Loading -> {
                listViewDelegate.render(ListViewState.Loading)
                listViewDelegate.show()
                tierlistViewDelegate.hide()
                buyBitsButton.visibility = View.GONE
                showAllText.visibility = View.GONE
                title.visibility = View.GONE
            }
            is BitsPickerPresenter.State.Error -> {
                listViewDelegate.render(ListViewState.Error)
                listViewDelegate.show()
                tierlistViewDelegate.hide()
                buyBitsButton.visibility = View.GONE
                showAllText.visibility = View.GONE
                title.visibility = View.GONE
            }
            is BitsPickerPresenter.State.Loaded.CheermotesListDisplayed -> {
                listViewDelegate.render(ListViewState.Loaded)
                listViewDelegate.show()
                listViewDelegate.refreshLayoutManager()
                tierlistViewDelegate.hide()

                buyBitsButton.visibilityForBoolean(state.isBuyButtonVisible)
                // In landscape the buy button gets the fixed bits_landscape_buy_button_width; in
                // portrait its width is 0, and the tier branch always uses 0. For example,
                // rotating to landscape while the list is shown widens the button on the next
                // render.
                buyBitsButton.layoutParams.width = if (!state.isPortrait) {
                    context.resources.getDimensionPixelSize(CoreR.dimen.bits_landscape_buy_button_width)
                }
                else {
                    0
                }

                showAllText.visibility = View.GONE
                // The text is cleared as well as hidden, so a label left over from the tier view
                // does not linger.
                showAllText.text = null

                title.visibility = View.GONE
            }
            is BitsPickerPresenter.State.Loaded.CheermoteTiersDisplayed -> {
                tierlistViewDelegate.render(ListViewState.Loaded)
                tierlistViewDelegate.show()
                tierlistViewDelegate.refreshLayoutManager()
                listViewDelegate.hide()

                buyBitsButton.visibilityForBoolean(state.isBuyButtonVisible)

                // The show-all label is resolved from its string resource against this view's
                // context each time the state is rendered.
                showAllText.setTextAndVisible(
                    state.allCheermotesButtonTextRes.getString(context)
                )
                // Centered when the state asks for it, otherwise aligned to the start edge.
                showAllText.gravity = if (state.isAllCheermotesButtonCentered) {
                    Gravity.CENTER_HORIZONTAL
                } else {
                    Gravity.START
                }

                buyBitsButton.layoutParams.width = 0
                // The title shows the prefix of the cheermote whose tiers are listed.
                title.setTextAndVisible(state.selectedCheermotePrefix)
            }
        }
    }

    /**
     * Only the full list grid is told about configuration changes; this call is not forwarded to
     * the tier grid.
     */
    override fun onConfigurationChanged() {
        listViewDelegate.onConfigurationChanged()
    }

    /**
     * The full list takes a sectioned adapter and the tier grid a plain one, each taken from its
     * own binder.
     */
    fun setAdapters(listAdapter: CheermoteListAdapterBinder, tierAdapter: CheermoteTierAdapterBinder) {
        listViewDelegate.setAdapter(listAdapter.twitchSectionAdapter)
        tierlistViewDelegate.setAdapter(tierAdapter.twitchAdapter)
    }

    /**
     * Builds a grid with half-default-margin spacing and a span strategy based on
     * bits_item_background_width, optionally capped by maxSpanCount, and places it inside
     * gridContainer.
     */
    private fun createContentListViewDelegate(
        @IdRes gridViewId: Int,
        @IntRange(from = 1) maxSpanCount: Int? = null
    ): ContentListViewDelegate {
        val defaultSpacingMargin = ListOrGridSpacingItemDecoration(
            context,
            CoreR.dimen.default_margin_half
        )
        val config = ListViewDelegateConfig.custom(
            defaultSpacingMargin,
            SpanCountStrategy.MaxItemWidth(
                CoreR.dimen.bits_item_background_width,
                maxSpanCount
            )
        )
        val delegate = ContentListViewDelegate.createCustom(
            LayoutInflater.from(context),
            gridContainer,
            config
        )

        delegate.removeFromParentAndAddTo(gridContainer)
        // Over-scroll effects are turned off, and the grid fills the container's width, wraps its
        // height and is centered.
        delegate.gridView.overScrollMode = View.OVER_SCROLL_NEVER
        delegate.gridView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        // Each grid gets its own id, so the two grids that share gridContainer do not carry the
        // same id.
        delegate.setGridViewId(gridViewId)

        return delegate
    }

    /**
     * Inflates bits_picker_view without attaching it to parent, which leaves adding the view to
     * the caller.
     */
    constructor(
        context: Context,
        parent: ViewGroup
    ) : this(LayoutInflater.from(context).inflate(R.layout.bits_picker_view, parent, false))

    companion object {
        private const val MAX_BITS_TIER_SPAN_COUNT = 5
    }
}
