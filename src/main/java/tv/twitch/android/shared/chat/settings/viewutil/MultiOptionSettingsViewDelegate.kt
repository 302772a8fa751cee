/*
 * Shows a bottom sheet for one multi-choice chat setting, with a title, a description, a back
 * button and a radio group of options, and reports back clicks and chosen options as Events. The
 * init block inflates one radio row for each default on-option plus the custom option. It then
 * passes the container and the full option list to a CheckableGroupViewDelegate, which render
 * drives from each State. eventObserver merges the base stream, where back clicks arrive, with
 * group selections mapped to OptionSelected.
 */
package tv.twitch.android.shared.chat.settings.viewutil

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import io.reactivex.Flowable
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R as CoreStringsR
import tv.twitch.android.shared.chat.settings.R
import tv.twitch.android.shared.ui.menus.checkable.CheckableGroupViewDelegate
import tv.twitch.android.shared.ui.menus.checkable.CheckableItemViewModel

/**
 * The layout is inflated with no parent, so the root's layout params from XML are not applied.
 */
class MultiOptionSettingsViewDelegate(
    context: Context,
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    private val defaultOnOptions: List<CheckableItemViewModel<MultiOptionSetting>>,
    private val customOnOption: CheckableItemViewModel<MultiOptionSetting>,
    private val defaultOffOption: CheckableItemViewModel<MultiOptionSetting>,
) : RxViewDelegate<MultiOptionSettingsViewDelegate.State, MultiOptionSettingsViewDelegate.Events>(
    context,
    LayoutInflater.from(context).inflate(R.layout.multi_option_settings_bottom_sheet, null, false)
) {

    sealed class Events : ViewDelegateEvent {
        object BackButtonClicked : Events()
        data class OptionSelected(val setting: MultiOptionSetting) : Events()
    }

    /**
     * Default shows the default options with none checked, and Selection only moves the check.
     * CustomItemWithSelection rebuilds the list with the custom option's current value before
     * checking selectedItem.
     */
    sealed class State : ViewDelegateState, PresenterState {
        object Default : State()
        data class Selection(val selectedItem: MultiOptionSetting) : State()
        data class CustomItemWithSelection(
            val customOption: MultiOptionSetting,
            val selectedItem: MultiOptionSetting,
        ) : State()
    }

    private val container: ViewGroup = findView(R.id.multi_option_settings)
    private val backButton: View = findView(R.id.back_button)
    private val title: TextView = findView(R.id.title)
    private val description: TextView = findView(R.id.description)
    private val onOptionsContainer: ViewGroup = findView(R.id.on_options_container)

    private val checkableGroupViewDelegate: CheckableGroupViewDelegate<MultiOptionSetting>

    init {
        title.text = context.getString(titleRes)
        description.text = context.getText(descriptionRes)
        backButton.setOnClickListener { pushEvent(Events.BackButtonClicked) }

        (defaultOnOptions + customOnOption).forEach { option ->
            val optionView = LayoutInflater.from(context).inflate(R.layout.checkable_radio_setting, onOptionsContainer, false)
            optionView.id = option.viewId
            onOptionsContainer.addView(optionView)

            // Row visibility follows each option's isVisible as it stands at construction.
            optionView.visibilityForBoolean((option.item).isVisible)
        }

        // The group list runs on-options, then custom, then off, matching the order in which the
        // rows were added.
        checkableGroupViewDelegate = CheckableGroupViewDelegate(
            container,
            defaultOnOptions + customOnOption + defaultOffOption
        )
    }

    override fun render(state: State) {
        when (state) {
            is State.Default -> {
                // This list leaves out the custom option and, unlike the custom branch, is not
                // filtered by isVisible; the null selection leaves every option unchecked.
                val defaultItems = defaultOnOptions + defaultOffOption
                // only for the default state, we are not passing an item to be selected, as visually we will see
                // no option selected in the option list
                checkableGroupViewDelegate.render(
                    CheckableGroupViewDelegate.State.GroupWithSelectedItem(defaultItems, null)
                )
            }
            is State.CustomItemWithSelection -> {
                // The copy keeps customOnOption's other fields but carries the latest custom value
                // and a title formatted from chat_setting_custom_value with that value's own
                // title.
                val updatedCustomItem = customOnOption.copy(
                    item = state.customOption,
                    title = context.getString(
                        CoreStringsR.string.chat_setting_custom_value,
                        state.customOption.getTitle(context)
                    )
                )

                // Only visible options reach the group in this state.
                val groupOptions =
                    (defaultOnOptions + updatedCustomItem + defaultOffOption).filter { item -> item.item.isVisible }

                checkableGroupViewDelegate.render(
                    CheckableGroupViewDelegate.State.GroupWithSelectedItem(
                        groupOptions,
                        state.selectedItem
                    )
                )
            }
            is State.Selection -> {
                // Only the checked item changes; the option list from the last full render stays
                // as it was.
                checkableGroupViewDelegate.render(
                    CheckableGroupViewDelegate.State.GroupWithUpdatedSelection(state.selectedItem)
                )
            }
        }
    }

    override fun eventObserver(): Flowable<Events> {
        val backEvent = super.eventObserver()
        val groupEvents = checkableGroupViewDelegate.eventObserver()
        // The when has a single branch, so every group event becomes OptionSelected with the
        // chosen setting.
        val selectableEvents = groupEvents.map { event ->
            when (event) {
                is CheckableGroupViewDelegate.Event.ItemSelected ->
                    Events.OptionSelected(event.selectedItem)
            }
        }
        // super.eventObserver() carries events sent through pushEvent, such as BackButtonClicked,
        // so the merge puts back clicks and selections on one stream.
        return Flowable.merge(backEvent, selectableEvents)
    }
}
