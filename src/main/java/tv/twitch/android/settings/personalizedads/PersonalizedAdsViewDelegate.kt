/*
 * Renders the personalized-ads settings as a menu list: a consent toggle followed by one message
 * row per copy entry, plus an optional footer save button. The companion create inflates the menu
 * layout and inserts the content list and any footer. bind must then supply the adapter binder,
 * menu helper and button delegate before render has any effect. Toggle taps, save taps and back
 * presses are all pushed as ViewEvents, and each ViewState rebuilds the whole model list.
 */
package tv.twitch.android.settings.personalizedads

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.settings.editprofile.EditProfileMenuHelper
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.NoContentConfig
import tv.twitch.android.shared.ui.menus.R
import tv.twitch.android.shared.ui.menus.SettingActionListener
import tv.twitch.android.shared.ui.menus.SettingsPreferencesController
import tv.twitch.android.shared.ui.menus.core.MenuAdapterBinder
import tv.twitch.android.shared.ui.menus.core.MenuModel
import tv.twitch.android.shared.ui.menus.message.MenuMessageModel
import tv.twitch.android.shared.ui.menus.subscription.SubMenuModel
import tv.twitch.android.shared.ui.menus.togglemenu.ToggleMenuModel

class PersonalizedAdsViewDelegate(
  context: Context,
  view: View,
  private val contentListViewDelegate: ContentListViewDelegate
) :
    RxViewDelegate<PersonalizedAdsViewDelegate.ViewState, PersonalizedAdsViewDelegate.ViewEvent>(context, view) {

  /**
   * Null until bind runs; render does nothing before then.
   */
  private var menuAdapterBinder: MenuAdapterBinder? = null
  private var loadingButtonViewDelegate: LoadingButtonViewDelegate? = null

  /**
   * Only toggle taps produce an event; navigation taps are ignored.
   */
  private val settingActionListener = object : SettingActionListener() {
    override fun onToggleClick(toggleMenuModel: ToggleMenuModel, isToggledOn: Boolean) {
      pushEvent(ViewEvent.ConsentToggled(isToggledOn))
    }

    override fun onNavClick(subMenuModel: SubMenuModel) {}
  }

  fun bind(
    menuAdapterBinder: MenuAdapterBinder,
    menuHelper: EditProfileMenuHelper,
    loadingButtonViewDelegate: LoadingButtonViewDelegate?,
  ) {
    this.menuAdapterBinder = menuAdapterBinder
    this.loadingButtonViewDelegate = loadingButtonViewDelegate
    // The toolbar save action and the footer button both push the same SaveClick event, so the
    // presenter handles saving through one path.
    menuHelper.saveClickedListener = object : EditProfileMenuHelper.SaveClickedListener {
      override fun saveClicked() {
        pushEvent(ViewEvent.SaveClick)
      }
    }
    loadingButtonViewDelegate?.setOnClickListener { pushEvent(ViewEvent.SaveClick) }
    contentListViewDelegate.setAdapter(menuAdapterBinder.adapter)
  }

  fun handleBackPress() {
    pushEvent(ViewEvent.BackPressed)
  }

  override fun render(state: ViewState) {
    // The whole list is rebuilt from the state on every render; isVisible is passed as a function
    // reference, so it is checked when called.
    menuAdapterBinder?.bindModels(
        createSettingsModels(state),
        settingActionListener,
        null,
        this::isVisible
    )
  }

  private fun createSettingsModels(state: ViewState): List<MenuModel> {
    val settingsModels = mutableListOf<MenuModel>()

    settingsModels.add(
        ToggleMenuModel(
            primaryText = state.masterSwitchTitle,
            toggleState = state.masterSwitchToggle,
            settingsPref = SettingsPreferencesController.SettingsPreference.PersonalizedAds
        )
    )

    // Each copy entry becomes its own start-aligned, vertically centered message row below the
    // toggle; an empty list leaves only the toggle.
    state.copy.forEach {
      settingsModels.add(MenuMessageModel(it, Gravity.START or Gravity.CENTER_VERTICAL))
    }

    // The footer spinner follows isSaving on every render: for example, isSaving true hides and
    // disables the button. Nothing happens when there is no footer.
    if (state.isSaving) loadingButtonViewDelegate?.showProgress()
    else loadingButtonViewDelegate?.hideProgress()

    return settingsModels
  }

  /**
   * The snapshot that render draws from; shouldUpdateCells is not read in this class.
   */
  data class ViewState(
    val masterSwitchTitle: String,
    val masterSwitchToggle: Boolean,
    val copy: List<CharSequence>,
    val shouldUpdateCells: Boolean,
    val isSaving: Boolean
  ) : ViewDelegateState

  sealed class ViewEvent : ViewDelegateEvent {
    object BackPressed : ViewEvent()
    object SaveClick : ViewEvent()
    /**
     * Carries the new toggle position as reported by the toggle row.
     */
    data class ConsentToggled(val isToggledOn: Boolean) : ViewEvent()
  }

  companion object {
    fun create(
      inflater: LayoutInflater,
      container: ViewGroup?,
      footerView: View?,
      noContentConfig: NoContentConfig,
      attachToRoot: Boolean
    ): PersonalizedAdsViewDelegate {
      val root = inflater.inflate(
          R.layout.menu_view,
          container,
          attachToRoot
      )
      val contentViewFrame = root.findViewById<ViewGroup>(R.id.app_settings_frame)
      val contentListViewDelegate = ContentListViewDelegate.createDefaultList(
          inflater,
          contentViewFrame,
          noContentConfig
      )
      // Gives the list's recycler a fixed id, taken from the resources module.
      contentListViewDelegate.setGridViewId(ResourcesR.id.personalized_ads_view_recycler)
      contentViewFrame.addView(contentListViewDelegate.contentView)

      // A null footer leaves the footer frame empty.
      footerView?.let {
        root.findViewById<FrameLayout>(R.id.app_settings_footer).addView(it)
      }

      return PersonalizedAdsViewDelegate(inflater.context, root, contentListViewDelegate)
    }
  }
}
