/*
 * Shows the create options picker as a bottom sheet whose presenter is injected and tied to the
 * fragment lifecycle. The companion builds the fragment from a navigation destination and packs
 * its flags into the arguments Bundle, which the fragment module reads back to configure the
 * presenter. On view creation the fragment inflates the layout, attaches a new view delegate to
 * the presenter and registers dismiss as the presenter's dismiss listener. As a result, any
 * selection handled by the presenter closes the sheet.
 */
package tv.twitch.android.shared.creator.create.options.picker

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.NavigationResolver
import tv.twitch.android.shared.creator.create.options.picker.CreatorCreateOptionsPickerDialogFragmentModule.Companion.IS_CREATOR_DASHBOARD_BUNDLE_KEY
import tv.twitch.android.shared.creator.create.options.picker.CreatorCreateOptionsPickerDialogFragmentModule.Companion.SHOW_STREAM_MANAGER_SHORTCUT
import tv.twitch.android.shared.creator.create.options.picker.CreatorCreateOptionsPickerDialogFragmentModule.Companion.SHOW_SWITCH_MODES_SHORTCUT
import tv.twitch.android.shared.creator.create.options.picker.CreatorCreateOptionsPickerDialogFragmentModule.Companion.TRACKING_LOCATION_BUNDLE_KEY
import tv.twitch.android.shared.creator.create.options.picker.databinding.CreatorCreateOptionsPickerLayoutBinding

class CreatorCreateOptionsPickerDialogFragment : DaggerBottomSheetDialogFragment() {
    @Inject lateinit var presenter: CreatorCreateOptionsPickerPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registering here ties the presenter to this fragment's lifecycle events before any view
        // exists.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val viewDelegate = CreatorCreateOptionsPickerViewDelegate(CreatorCreateOptionsPickerLayoutBinding.inflate(inflater, container, false))
        presenter.attach(viewDelegate)

        // The presenter keeps only one listener, so this replaces any earlier one. Each recreated
        // view rebinds dismiss to this fragment.
        presenter.addDismissListener { dismiss() }
        return viewDelegate.contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setParentBackgroundTransparent(view)
    }

    companion object : NavigationResolver.Dialog<NavigationDestination.CreatorOptionsPicker> {
        override fun createFragment(destination: NavigationDestination.CreatorOptionsPicker): CreatorCreateOptionsPickerDialogFragment {
            val fragment = CreatorCreateOptionsPickerDialogFragment()
            val args = Bundle().apply {
                putBoolean(IS_CREATOR_DASHBOARD_BUNDLE_KEY, destination.isCreatorDashboard)
                putBoolean(SHOW_STREAM_MANAGER_SHORTCUT, destination.showStreamManagerShortcut)
                putBoolean(SHOW_SWITCH_MODES_SHORTCUT, destination.showSwitchModesOption)

                // Outside the creator dashboard the picker is tracked as the create tab
                if (!destination.isCreatorDashboard) {
                    // When this key is absent, as on the dashboard path, the module falls back to
                    // its default screen name of creator_mode_create.
                    putString(TRACKING_LOCATION_BUNDLE_KEY, "create_tab")
                }
            }
            fragment.arguments = args
            return fragment
        }
    }
}
