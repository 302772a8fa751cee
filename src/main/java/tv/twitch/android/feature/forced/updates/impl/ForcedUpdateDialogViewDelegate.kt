/*
 * Inflates the forced update layout and turns the presenter's Init state into button text,
 * visibility and click listeners. Each listener only pushes an Event back to the presenter. When
 * an app store is available, the primary button opens the store and a secondary button opens the
 * browser. Otherwise the primary button opens the browser and the secondary button is hidden.
 */
package tv.twitch.android.feature.forced.updates.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.ui.kit.principles.typography.TitleSmall
import tv.twitch.android.feature.forced.updates.impl.ForcedUpdateDialogPresenter.Event
import tv.twitch.android.feature.forced.updates.impl.ForcedUpdateDialogPresenter.State
import tv.twitch.android.core.strings.R as CoreR

class ForcedUpdateDialogViewDelegate private constructor(
    context: Context,
    contentView: View,
) : RxViewDelegate<State, Event>(context, contentView) {
    private val primaryButton: TitleSmall = findView(R.id.forced_update_dialog_primary_button)
    private val secondaryButton: TitleSmall = findView(R.id.forced_update_secondary_button)
    private val debugEscapeButton: TitleSmall = findView(R.id.forced_update_debug_button)

    /**
     * The layout is inflated with attachToRoot false, so the returned root is not added to the
     * container here; the fragment returns it from onCreateView instead.
     */
    constructor(layoutInflater: LayoutInflater, container: ViewGroup?) : this(
        context = layoutInflater.context,
        contentView = layoutInflater.inflate(R.layout.forced_update_dialog_view, container, false)
    )

    /**
     * Listeners are set again on each render, and each new one replaces the old one.
     */
    override fun render(state: State) {
        when (state) {
            is State.Init -> {
                // The debug button is only made visible here. When the flag is false, its
                // visibility is left as the layout defines it and no listener is set.
                if (state.isDebugEnabledBuild) {
                    debugEscapeButton.visibility = View.VISIBLE
                    debugEscapeButton.setOnClickListener {
                        eventDispatcher.pushEvent(Event.OnDebugGoToMainClicked)
                    }
                }
                // The same primary button triggers a different event depending on this flag, so
                // its label and listener must always be set together.
                if (state.isGplayOrAmazonAppStoreAvailable) {
                    primaryButton.text = context.getString(CoreR.string.mobile_forced_updates_cta_button_text_app_store)
                    primaryButton.setOnClickListener {
                        eventDispatcher.pushEvent(Event.OnLaunchAppStoreButtonClicked)
                    }
                    secondaryButton.visibility = View.VISIBLE
                    secondaryButton.text = context.getString(CoreR.string.mobile_forced_updates_cta_button_text_browser)
                    secondaryButton.setOnClickListener {
                        eventDispatcher.pushEvent(Event.OnLaunchBrowserButtonClicked)
                    }
                } else {
                    primaryButton.text = context.getString(CoreR.string.mobile_forced_updates_cta_button_text_browser)
                    primaryButton.setOnClickListener {
                        eventDispatcher.pushEvent(Event.OnLaunchBrowserButtonClicked)
                    }
                    // The listener is cleared as well as the button being hidden, so a listener
                    // left from an earlier render cannot fire.
                    secondaryButton.visibility = View.GONE
                    secondaryButton.setOnClickListener(null)
                }
            }
        }
    }
}
