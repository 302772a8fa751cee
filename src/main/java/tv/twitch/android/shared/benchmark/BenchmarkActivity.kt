/*
 * Hosts a benchmark screen. onCreate inflates the layout, binds the app bar layout and toolbar,
 * makes the toolbar the support action bar with back navigation, and then routes on the intent
 * action. Only the inventory action shows content, through the injected router. Of the collapsible
 * action bar, bottom navigation and menu provider methods, most do nothing or return null or 0.
 * The rest show, hide, expand, collapse or colour the toolbar and app bar. toolBar and
 * appBarLayout are lateinit and set in onCreate, so methods that read them fail if called earlier.
 */
package tv.twitch.android.shared.benchmark

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import tv.twitch.android.app.core.AppTheme
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.activities.HasBottomNavigation
import tv.twitch.android.core.activities.ToolbarMode
import tv.twitch.android.core.activities.TwitchDaggerActivity
import tv.twitch.android.core.fragments.HasCollapsibleActionBar
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider
import tv.twitch.android.routing.routers.InventoryRouter

class BenchmarkActivity @Inject constructor() : TwitchDaggerActivity(), HasCollapsibleActionBar, HasBottomNavigation, PrimaryFragmentActivityMenuItemProvider {
    /**
     * Read only by launchFragmentFromIntent, which onCreate calls, so it must be injected before
     * that point.
     */
    @Inject
    internal lateinit var inventoryRouter: InventoryRouter

    private lateinit var toolBar: Toolbar
    private lateinit var appBarLayout: AppBarLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the findViewById calls below; without the layout they find nothing, and
        // assigning null to the non-null lateinit fields throws.
        setContentView(R.layout.activity_benchmark)

        appBarLayout = findViewById(R.id.app_bar_layout)

        toolBar = findViewById(R.id.actionBar)
        // Backs supportActionBar with this toolbar, which is what getSupportActionBarView later
        // returns.
        setSupportActionBar(toolBar)
        toolBar.setNavigationOnClickListener { _ ->
            onBackPressed()
        }

        // Runs last, so the router sees a fully set up toolbar and app bar.
        launchFragmentFromIntent()
    }

    private fun launchFragmentFromIntent() {
        // A null or unknown action matches no branch, so the activity stays empty.
        when (intent.action) {
            "tv.twitch.android.benchmark.BENCHMARK_INVENTORY" -> {
                inventoryRouter.showInventory(this)
            }
        }
    }

    override fun setToolbarVisibility(isVisible: Boolean) {
        // Reads toolBar, so this is only valid after onCreate.
        visibilityForBoolean(toolBar, isVisible)
    }

    override fun forceBottomNavigationTheme(theme: AppTheme) {
    }

    override fun resetBottomNavigationTheme() {
    }

    override fun hideBottomNavigation() {
    }

    override fun showBottomNavigation() {
    }

    override fun setAppBarLayoutVisibility(isVisible: Boolean) {
    }

    override fun setActionBarScrollFlags(scrollFlags: Int) {
    }

    override fun setToolbarTitle(title: CharSequence?) {
    }

    override fun getToolbarTitle(): CharSequence? {
        return null
    }

    override fun setToolbarOpaque() {
    }

    override fun getToolbar(): Toolbar {
        return toolBar
    }

    override fun disableCollapsibleActionBarTitle() {
    }

    override fun enableCollapsibleActionBarTitle() {
    }

    override fun getAppBarLayout(): AppBarLayout {
        return appBarLayout
    }

    override fun getTabLayout(): TabLayout? {
        // Looks the tab layout up by id from the shared UI resources on each call; returns null
        // when the current layout has no such view.
        return findViewById(tv.twitch.android.shared.ui.elements.R.id.sliding_tabs)
    }

    override fun getSupportActionBarView(): ActionBar? {
        return supportActionBar
    }

    override fun expandActionBar() {
        // Always expands without animation, unlike collapseActionBar, which lets the caller
        // choose.
        appBarLayout.setExpanded(true, false)
    }

    override fun collapseActionBar(animate: Boolean) {
        appBarLayout.setExpanded(false, animate)
    }

    override fun setActionBarColor(actionBarColor: Int) {
        appBarLayout.setBackgroundColor(actionBarColor)
    }

    override fun unsetActionBarColor() {
        // Restores the theme's body background colour, resolved through ContextCompat, after
        // setActionBarColor.
        appBarLayout.setBackgroundColor(ContextCompat.getColor(this, tv.twitch.android.core.resources.R.color.background_body))
    }

    override fun unsetActionBarScrollFlags() {
    }

    override fun unsetTabLayoutColors() {
    }

    override fun getCollapsibleActionBarHeight(): Int {
        return 0
    }

    override fun setToolbarColor(toolbarColor: Int) {
    }

    override fun unsetToolbarColor() {
    }

    override fun setToolbarMode(toolbarMode: ToolbarMode?) {
    }

    override fun hideAll(menu: Menu) {
    }

    override fun findItem(menu: Menu, item: PrimaryFragmentActivityMenuItemProvider.Item): MenuItem? {
        return null
    }
}
