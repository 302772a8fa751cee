/*
 * Base presenter for settings screens, where each subclass fills settingModels in
 * updateSettingModels. On every activation the base rebuilds the models, binds them to the adapter
 * with one shared listener, then logs a page view. attachViewDelegate must run first to install
 * the adapter, and progress calls do nothing until it has. Submenu taps go to the navigation
 * controller and toggle taps to the preferences controller, and either event is dropped when its
 * controller is null.
 */
package tv.twitch.android.shared.settings

import androidx.fragment.app.FragmentActivity
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.shared.ui.menus.MenuViewDelegate
import tv.twitch.android.shared.ui.menus.SettingActionListener
import tv.twitch.android.shared.ui.menus.SettingsPreferencesController
import tv.twitch.android.shared.ui.menus.core.MenuAdapterBinder
import tv.twitch.android.shared.ui.menus.core.MenuModel
import tv.twitch.android.shared.ui.menus.subscription.SubMenuModel
import tv.twitch.android.shared.ui.menus.togglemenu.ToggleMenuModel

abstract class BaseSettingsPresenter(
    val activity: FragmentActivity,
    protected val adapterBinder: MenuAdapterBinder,
    protected val tracker: SettingsTracker
) : BasePresenter() {
    /**
     * Nullable so showProgress and hideProgress are safe no-ops before attachViewDelegate has run.
     */
    protected var viewDelegate: MenuViewDelegate? = null
        private set
    /**
     * Filled by subclasses in updateSettingModels and handed as-is to the adapter binder in
     * bindSettings.
     */
    val settingModels: MutableList<MenuModel> = ArrayList<MenuModel>()

    abstract fun getToolbarTitle(): String?

    open fun attachViewDelegate(viewDelegate: MenuViewDelegate) {
        this.viewDelegate = viewDelegate
        viewDelegate.setAdapter(adapterBinder.adapter)
    }

    override fun onActive() {
        super.onActive()
        // Models are refreshed before binding so the adapter receives the current list, and the
        // page view is logged only after the screen is bound.
        updateSettingModels()
        bindSettings()
        tracker.trackPageView()
    }

    protected fun showProgress() {
        viewDelegate?.showProgress()
    }

    protected fun hideProgress() {
        viewDelegate?.hideProgress()
    }

    abstract fun updateSettingModels()

    protected abstract fun getNavController(): SettingsNavigationController?
    protected abstract fun getPrefController(): SettingsPreferencesController?
    protected val mSettingActionListener: SettingActionListener = object : SettingActionListener() {
        override fun onNavClick(subMenuModel: SubMenuModel) {
            val destination = subMenuModel.destination
            if (destination != null) {
                // A submenu without a destination is ignored, and a null navigation controller
                // also drops the tap.
                getNavController()?.navigateToSettingFragment(destination, null)
            }
        }

        override fun onToggleClick(toggleMenuModel: ToggleMenuModel, newState: Boolean) {
            // When getPrefController returns null the new toggle state is not stored anywhere.
            getPrefController()?.updatePreferenceBooleanState(toggleMenuModel, newState)
        }
    }

    open fun bindSettings() {
        // Bound models only react while this presenter is active
        adapterBinder.bindModels(settingModels, mSettingActionListener, null) { isActive }
    }
}
