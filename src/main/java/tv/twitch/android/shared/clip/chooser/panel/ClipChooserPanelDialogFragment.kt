/*
 * Shows the clip chooser panel as a bottom sheet. The injected presenter is registered for
 * lifecycle events on attach, gets a view delegate built in onCreateView, and may dismiss the
 * sheet. Inflation goes through the injected ContextWrapper, and the sheet opens expanded, fills
 * the height on start and uses media bar colors in night mode.
 */
package tv.twitch.android.shared.clip.chooser.panel

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment

class ClipChooserPanelDialogFragment : DaggerBottomSheetDialogFragment() {
    @Inject lateinit var contextWrapper: ContextWrapper
    @Inject lateinit var presenter: StoriesClipChooserPanelPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val delegate = ClipChooserPanelViewDelegate(inflater)
        presenter.attach(delegate)
        presenter.addDismissListener { dismiss() }
        return delegate.contentView
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // Cloning the inflater into contextWrapper makes views inflated here take their resources
        // and theme from that wrapper.
        return super.onGetLayoutInflater(savedInstanceState).cloneInContext(contextWrapper)
    }

    override fun onStart() {
        super.onStart()

        // Stretch the bottom sheet container to the full height
        val view = requireView()
        // The sheet content sits inside a parent container, and setting that parent to
        // MATCH_PARENT lets the sheet fill the height. A parent that is not a View is left alone.
        val parent = view.parent
        (parent as? View)?.let { parentView ->
            parentView.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // With skipCollapsed set, the sheet opens fully expanded and hides directly instead of
        // stopping at a peek height.
        dialog.behavior.skipCollapsed = true
        if (isNightMode()) {
            dialog.window?.let { window ->
                configureSystemBarsForMediaContext(window)
            }
        }

        return dialog
    }

    private fun isNightMode(): Boolean {
        val currentNightMode: Int = contextWrapper.resources.configuration.uiMode
        // TODO we should probably have a Device#isApi30OrHigher method
        return if (Build.VERSION.SDK_INT >= 30) {
            contextWrapper.resources.configuration.isNightModeActive
        } else {
            when (currentNightMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO -> false
                Configuration.UI_MODE_NIGHT_YES -> true
                else -> false
            }
        }
    }

    private fun configureSystemBarsForMediaContext(window: Window) {
        ThemeManager.setMediaStatusBarColor(window)
        ThemeManager.setMediaNavigationBarColor(window)
    }

    companion object
}
