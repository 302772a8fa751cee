/*
 * Decides whether the widget container shows, using only the state's open chat widget.
 */
package tv.twitch.android.shared.messageinput.impl.drawers

import tv.twitch.android.shared.messageinput.impl.shouldShowWidgetContainer

internal object WidgetContainerVisibilityMapper :
    (ChatDrawersPresenter.State) -> Boolean by { it.openChatWidget.shouldShowWidgetContainer() }
