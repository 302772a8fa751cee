/*
 * Builds the onboarding screen for picking games from an inflated layout: a grid of games that can
 * be searched, and a strip of chosen games. Each list is run by its own ContentListViewDelegate,
 * which init creates once and places in a container from the layout. Both list delegates are
 * public so callers can attach adapters to them. Callers drive the rest of the screen:
 * setAreGamesSelected swaps the chosen strip with the instruction text, setFollowCount updates the
 * counter and its icon, and the search and navigation listeners go straight to their views.
 * Configuration changes are passed on to the grid delegate only.
 */
package tv.twitch.android.feature.onboarding.game

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.SpanCountStrategy
import tv.twitch.android.core.adapters.decoration.SectionedHorizontalLinearLayoutMarginDecoration
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.feature.onboarding.R as OnboardingR
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListOrGridSpacingItemDecoration
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.NoContentConfig

class OnboardingGamesViewDelegate(
    private val activity: FragmentActivity,
    inflater: LayoutInflater,
    root: View
) : BaseViewDelegate(activity, root) {
    companion object {
        /**
         * Inflates with attachToRoot false, so the root is not added to container here; the caller
         * must attach the returned delegate's view.
         */
        fun create(activity: FragmentActivity, inflater: LayoutInflater, container: ViewGroup?): OnboardingGamesViewDelegate {
            val root = inflater.inflate(OnboardingR.layout.onboarding_fragment, container, false)
            return OnboardingGamesViewDelegate(activity, inflater, root)
        }
    }

    private val gamesContainer = root.findViewById<FrameLayout>(OnboardingR.id.games_container)
    private val selectedGamesContainer = root.findViewById<FrameLayout>(OnboardingR.id.selected_games_container)
    private val instructionText = root.findViewById<TextView>(OnboardingR.id.instruction_text)
    private val navigationButton = root.findViewById<TextView>(OnboardingR.id.navigation_button)
    private val searchView = root.findViewById<SearchView>(OnboardingR.id.search_input)
    private val followIndicator = root.findViewById<ImageView>(OnboardingR.id.follow_indicator)
    private val followCount = root.findViewById<TextView>(OnboardingR.id.follow_count)
    /**
     * Assigned once in init and public so callers can set an adapter on the grid.
     */
    val gamesViewDelegate: ContentListViewDelegate
    val selectedGamesViewDelegate: ContentListViewDelegate

    init {
        val defaultSpacing: ListOrGridSpacingItemDecoration = ListOrGridSpacingItemDecoration(activity, R.dimen.default_margin)

        // The grid's column count comes from the onboarding thumbnail width through MaxItemWidth,
        // with default_margin spacing between items.
        val gamesConfig = ListViewDelegateConfig.custom(
            defaultSpacing,
            SpanCountStrategy.MaxItemWidth(R.dimen.onboarding_game_thumbnail_width)
        )
        // The grid's empty state uses the magnifying-glass icon and the no-search-results texts,
        // read from the inflater's context.
        val noSearchResultsConfig = NoContentConfig(
            drawableRes = R.drawable.ic_magnifying_glass_no_results,
            title = inflater.context.getString(StringsR.string.no_search_results_title),
            body = inflater.context.getString(StringsR.string.no_search_results_text)
        )
        gamesViewDelegate = ContentListViewDelegate.createCustom(
            inflater,
            gamesContainer,
            gamesConfig,
            noSearchResultsConfig
        )
        // Puts the grid's content view into games_container so it shows in the layout; the
        // chosen-games list is added the same way below.
        gamesContainer.addView(gamesViewDelegate.contentView)
        gamesViewDelegate.setGridViewId(R.id.onboarding_games_gridview)

        // The chosen-games list uses a single-column span strategy with sectioned horizontal
        // margins.
        val selectedGamesConfig = ListViewDelegateConfig.custom(
            SectionedHorizontalLinearLayoutMarginDecoration(),
            SpanCountStrategy.singleColumn,
            0
        )
        // Uses the onboarding module's own layout and recycler id for this list, and the default
        // empty-state config.
        selectedGamesViewDelegate = ContentListViewDelegate.createCustom(
            inflater,
            selectedGamesContainer,
            selectedGamesConfig,
            NoContentConfig.createDefaultConfig(inflater.context),
            null,
            customRecyclerIdConfig = ContentListViewDelegate.CustomRecyclerIdConfig(OnboardingR.layout.selected_games_list_fragment, OnboardingR.id.selected_games_list_fragment_recycler)
        )
        selectedGamesContainer.addView(selectedGamesViewDelegate.contentView)

        // Gives the grid half the default margin on its left and right and no top or bottom
        // padding.
        val padding = context.resources.getDimensionPixelSize(R.dimen.default_margin_half)
        gamesViewDelegate.gridView.setPadding(padding, 0, padding, 0)
    }

    /**
     * Exactly one of the chosen strip and the instruction text is visible: true shows the strip,
     * false shows the instructions.
     */
    fun setAreGamesSelected(areGamesSelected: Boolean) {
        selectedGamesContainer.visibilityForBoolean(areGamesSelected)
        instructionText.visibilityForBoolean(areGamesSelected.not())
    }

    /**
     * True only while the search view has focus and holds text; focus with a cleared query, or a
     * query without focus, gives false.
     */
    fun isSearchActive(): Boolean = searchView.hasFocus() && searchView.query.isNotEmpty()

    fun setNavigationClickListener(listener: View.OnClickListener?) {
        navigationButton.setOnClickListener(listener)
    }

    fun setSearchViewListener(listener: SearchView.OnQueryTextListener) {
        searchView.setOnQueryTextListener(listener)
    }

    /**
     * Uses the search view's window token; with HIDE_NOT_ALWAYS, a keyboard opened with
     * SHOW_FORCED stays up.
     */
    fun hideSearchKeyboard() {
        val imm: InputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(searchView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Any positive count shows the unfollow icon and zero or less shows the follow icon; for
     * example 3 gives the unfollow icon and "3", and 0 gives the follow icon and "0".
     */
    fun setFollowCount(count: Int) {
        val resId = if (count > 0) {
            R.drawable.ic_action_unfollow_up
        } else {
            R.drawable.ic_action_follow_up
        }
        followIndicator.setImageResource(resId)
        followCount.text = count.toString()
    }

    /**
     * Only the grid is told, so its layout can be recomputed; the chosen-games list is not.
     */
    override fun onConfigurationChanged() {
        gamesViewDelegate.onConfigurationChanged()
    }
}
