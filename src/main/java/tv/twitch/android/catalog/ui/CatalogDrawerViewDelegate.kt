/*
 * Renders the catalog screen: a drawer holding the menu list, a title, a frame that hosts the
 * selected catalog component, and an overlay image. Overlay-button clicks go out through this
 * delegate's own events, while menu-row clicks come from the adapter binder, and eventObserver
 * merges both streams. Each render rebuilds the hosted component from state and closes the drawer.
 */
package tv.twitch.android.catalog.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import io.reactivex.Flowable
import tv.twitch.android.app.core.removeFromParentAndAddTo
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.catalog.ui.menu.CatalogAdapterBinder
import tv.twitch.android.catalog.ui.menu.CatalogMenuViewModel
import tv.twitch.android.core.adapters.SpanCountStrategy
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.adapters.TwitchSectionAdapterWrapper
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.ui.catalog.R
import tv.twitch.android.core.ui.kit.primitives.ButtonIcon
import tv.twitch.android.core.ui.kit.principles.typography.TitleLarge
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListOrGridSpacingItemDecoration
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig

class CatalogDrawerViewDelegate(inflater: LayoutInflater, view: View) : RxViewDelegate<CatalogDrawerPresenter.CatalogDrawerState, CatalogDrawerPresenter.Event.View>(inflater.context, view) {

    constructor(inflater: LayoutInflater, container: ViewGroup?) : this(
        inflater,
        inflater.inflate(R.layout.fragment_catalog, container, false)
    )

    /**
     * Owns the menu adapter and the dispatcher for menu-row clicks, and the list shows no rows
     * until setupList binds a menu.
     */
    private val adapterBinder = CatalogAdapterBinder(context, TwitchSectionAdapterWrapper(TwitchSectionAdapter()))

    private val componentContainer: FrameLayout = findView(R.id.component_view)
    private val drawer: FrameLayout = findView(R.id.catalog_drawer)
    private val drawerLayout: DrawerLayout = findView(R.id.catalog_layout)
    private val title: TitleLarge = findView(R.id.title)
    private val openMenuButton: ButtonIcon = findView(R.id.open_menu_button)
    /**
     * Built from the root view and passed to each component generator on render.
     */
    private val bottomSheetBehaviorViewDelegate: BottomSheetBehaviorViewDelegate = BottomSheetBehaviorViewDelegate.create(contentView)
    private val toggleOverlayButton: ButtonIcon = findView(R.id.toggle_overlay)
    private val overlayImage: ImageView = findView(R.id.overlay_image)

    init {
        // Builds the menu list inside the drawer frame with single-column spacing, then gives it
        // the binder's adapter so later bind calls fill it.
        ContentListViewDelegate.createCustom(inflater, drawer, ListViewDelegateConfig.custom(ListOrGridSpacingItemDecoration(context, tv.twitch.android.core.ui.kit.R.dimen.margin_16), SpanCountStrategy.singleColumn)).apply {
            setGridViewId(tv.twitch.android.core.resources.R.id.catalog_menu_listview)
            removeFromParentAndAddTo(drawer)
            setAdapter(adapterBinder.adapter)
        }

        // Opening the drawer is handled here and emits no event, while closing happens in render.
        openMenuButton.setOnClickListener {
            drawerLayout.openDrawer(GravityCompat.START)
        }

        toggleOverlayButton.setOnClickListener {
            pushEvent(CatalogDrawerPresenter.Event.View.ToggleOverlay)
        }
    }

    fun setupList(menu: CatalogMenuViewModel) = adapterBinder.bind(menu)

    override fun eventObserver(): Flowable<CatalogDrawerPresenter.Event.View> = super.eventObserver().mergeWith(adapterBinder.listEventObserver())

    override fun render(state: CatalogDrawerPresenter.CatalogDrawerState) {
        title.text = state.title
        // Old component views are cleared first so only one component is hosted, and a fresh
        // delegate is generated on every render, even when only showOverlay changed.
        componentContainer.removeAllViews()
        val view = state.currentContainer.viewDelegateGenerator(context, componentContainer, bottomSheetBehaviorViewDelegate)

        addToContainer(view)
        // Closes the drawer after any state change, including a selection made from it.
        drawerLayout.closeDrawer(GravityCompat.START)
        overlayImage.visibilityForBoolean(state.showOverlay)
    }

    /**
     * Detaches the delegate's content view from any previous parent and adds it under
     * componentContainer.
     */
    private fun addToContainer(viewDelegate: BaseViewDelegate): Boolean {
        viewDelegate.contentView.removeFromParentAndAddTo(componentContainer)
        return true
    }

}
