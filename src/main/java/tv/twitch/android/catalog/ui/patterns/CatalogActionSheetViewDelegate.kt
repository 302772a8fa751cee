/*
 * Inflates the action sheet demo container and opens a bottom sheet with the action sheet content
 * when its button is tapped. The container is inflated against the given ViewGroup for layout
 * params but is not attached to it.
 */
package tv.twitch.android.catalog.ui.patterns

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.ui.catalog.R
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

class CatalogActionSheetViewDelegate(
    context: Context,
    view: ViewGroup,
    bottomSheetBehaviorViewDelegate: BottomSheetBehaviorViewDelegate
) : RxViewDelegate<ViewDelegateState, ViewDelegateEvent>(
    context, LayoutInflater.from(context).inflate(R.layout.pattern_action_sheet_container, view, false)) {

    /**
     * The content delegate is created once here, so repeated taps show the same instance and keep
     * its control states.
     */
    private val bottomSheetContent = ActionSheetContentViewDelegate(context)

    init {
        findView<Button>(R.id.show_action_sheet).setOnClickListener {
            bottomSheetBehaviorViewDelegate.show(bottomSheetContent)
        }

    }

}
