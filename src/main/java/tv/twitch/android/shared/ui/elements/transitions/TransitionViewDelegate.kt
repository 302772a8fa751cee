package tv.twitch.android.shared.ui.elements.transitions

import android.view.View
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate

/**
 * The full-screen view shown while the app switches between viewer and creator mode.
 */
class TransitionViewDelegate(contentView: View) : BaseViewDelegate(contentView)
