/*
 * Builds the content shown in one shared bottom sheet and works out the clips list's empty-state
 * layout. There are two panels: a moderation panel with a report option for a clip's broadcaster,
 * and a sort panel that lists filter options. Both panels are created lazily on first use and are
 * shown through the single eagerly inflated sheet. On each call, showSortPanel clears the shared
 * adapter, may add a featured toggle with a section header, appends one row per option, and stores
 * the criteria listener that those rows forward clicks to. Hiding and back presses are passed to
 * the sheet.
 */
package tv.twitch.android.shared.clips.list

import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.clips.ClipsTypeFilter
import tv.twitch.android.models.clips.TopClipFilterOptionsViewModel
import tv.twitch.android.models.clips.TopClipsSort
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.moderation.BottomSheetModerationViewDelegate
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.NoContentConfig
import tv.twitch.android.shared.ui.menus.SettingActionListener
import tv.twitch.android.shared.ui.menus.SimpleSectionHeaderRecyclerItem
import tv.twitch.android.shared.ui.menus.togglemenu.ToggleMenuModel
import tv.twitch.android.shared.ui.menus.togglemenu.ToggleMenuRecyclerItem

class ClipsFeedBottomSheetHelper @Inject constructor(
    private val context: FragmentActivity
) {

    /**
     * Replaced on every showSortPanel call and read only when a criteria row is clicked, so every
     * row forwards to the listener supplied most recently. It is null until the first sort panel
     * is shown.
     */
    private var clipsCriteriaSelectedLister: ClipsCriteriaModelRecyclerItem.ClipsCriteriaSelectedListener? =
        null

    /**
     * Created on the first moderation request and reused afterwards, with its option text and
     * listener overwritten on each call.
     */
    private val bottomSheetModerationViewDelegate by lazy {
        BottomSheetModerationViewDelegate.create(LayoutInflater.from(context))
    }

    /**
     * Inflated on the first showSortPanel call with the clips_criteria layout and its own recycler
     * id, and bound to sortAdapter here. Later panels refill that adapter instead of creating a
     * new view.
     */
    private val sortViewDelegate by lazy {
        ContentListViewDelegate.createCustom(
            LayoutInflater.from(context),
            null,
            listViewDelegateConfig = ListViewDelegateConfig.rowsWithCustomDivider(null),
            noContentConfig = NoContentConfig.createDefaultConfig(context),
            customRecyclerIdConfig = ContentListViewDelegate.CustomRecyclerIdConfig(
                R.layout.clips_criteria,
                R.id.clips_criteria_recycler
            )
        ).apply { setAdapter(sortAdapter) }
    }

    /**
     * Inflated when the helper is constructed, unlike the lazy panels, and public. Both panels are
     * shown through this one instance.
     */
    val bottomSheetViewDelegate = BottomSheetBehaviorViewDelegate.inflate(
        LayoutInflater.from(context)
    )

    private val sortAdapter by lazy { TwitchAdapter() }

    /**
     * A null gameName selects the channel variant: body text from emptyChannelResId, TOP gravity
     * and explicit padding. A non-null gameName gives emptyGameResId, CENTER gravity and no
     * padding.
     */
    fun createNoContentConfig(gameName: String?, sortOption: TopClipsSort): NoContentConfig {
        val noContentBodyId =
            if (gameName == null) sortOption.emptyChannelResId else sortOption.emptyGameResId
        val noContentBody = context.getString(noContentBodyId)
        val gravity = if (gameName == null) Gravity.TOP else Gravity.CENTER
        // The Rect arguments are left, top, right, bottom, so only the top edge uses
        // clips_empty_state_margin. getDimension returns pixels as a float, and toInt truncates
        // it.
        val customMargin = if (gameName == null) {
            Rect(
                context.resources.getDimension(CoreR.dimen.default_margin_double).toInt(),
                context.resources.getDimension(CoreR.dimen.clips_empty_state_margin).toInt(),
                context.resources.getDimension(CoreR.dimen.default_margin_double).toInt(),
                context.resources.getDimension(CoreR.dimen.default_margin_double).toInt()
            )
        } else {
            null
        }
        return NoContentConfig(
            drawableRes = CoreR.drawable.spot_clips_muted,
            body = noContentBody,
            gravity = gravity,
            padding = customMargin
        )
    }

    /**
     * Sets the REPORT option to a localized string formatted with the broadcaster display name,
     * replaces any earlier click listener, and then shows the sheet.
     */
    fun showModerationPanel(
        clipModel: ClipModel,
        listener: BottomSheetModerationViewDelegate.ModerationOptionClickListener
    ) {
        bottomSheetModerationViewDelegate.configureModerationView(
            BottomSheetModerationViewDelegate.ModerationOption.REPORT,
            context.getString(
                StringsR.string.report_username,
                clipModel.broadcasterDisplayName
            )
        )
        bottomSheetModerationViewDelegate.setModerationOptionClickListener(listener)

        bottomSheetViewDelegate.show(bottomSheetModerationViewDelegate)
    }

    fun showSortPanel(
        filterOptions: TopClipFilterOptionsViewModel,
        clipsCriteriaSelectedListener: ClipsCriteriaModelRecyclerItem.ClipsCriteriaSelectedListener,
        listener: SettingActionListener?
    ) {
        clipsCriteriaSelectedLister = clipsCriteriaSelectedListener
        // Clearing first keeps a reopened panel from holding duplicate rows from the previous
        // call.
        sortAdapter.clear()
        // The toggle and its header are added only when a listener is given. Without one, the
        // panel lists just the options. Otherwise the order is toggle, header, options.
        listener?.run {
            addIsFeaturedToggle(filterOptions.clipsType, listener)
        }
        addFilterTimespanOptions(filterOptions)
        bottomSheetViewDelegate.show(sortViewDelegate)
    }

    fun hideSortPanel() {
        bottomSheetViewDelegate.hide()
    }

    /**
     * Returns whatever the sheet's own back handling returns.
     */
    fun handleBackPress() = bottomSheetViewDelegate.handleBackPress()

    private fun addFilterTimespanOptions(model: TopClipFilterOptionsViewModel) {
        // Each row's callback reads the field when it is clicked, not the parameter captured at
        // build time.
        sortAdapter.addItems(model.options.map { sortOption ->
            ClipsCriteriaModelRecyclerItem(
                context,
                sortOption
            ) { sortOption -> clipsCriteriaSelectedLister?.onClipsCriteriaSelected(sortOption) }
        })
    }


    /**
     * The toggle starts on only for FeaturedClipsOnly. The header added after it sits directly
     * above the option rows that showSortPanel appends next.
     */
    private fun addIsFeaturedToggle(
        filter: ClipsTypeFilter,
        listener: SettingActionListener
    ) {
        sortAdapter.addItem(
            ToggleMenuRecyclerItem(
                ToggleMenuModel(
                    primaryText = context.getString(StringsR.string.clips_filter_featured),
                    toggleState = filter == ClipsTypeFilter.FeaturedClipsOnly
                ),
                listener
            )
        )
        sortAdapter.addItem(
            SimpleSectionHeaderRecyclerItem(
                context.getString(StringsR.string.filter_by_text)
            )
        )
    }


}
