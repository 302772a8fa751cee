/*
 * Two events a viewer alert customization accordion can emit: a click tied to a session id, or a
 * selection update.
 */
package tv.twitch.android.shared.messageinput.pub.tray

import tv.twitch.android.models.ViewerAlertCustomization
import tv.twitch.android.models.ViewerAlertCustomizationSelection

sealed class ViewAlertCustomizationAccordionEvent {

    data class Clicked(
        val viewerAlertCustomization: ViewerAlertCustomization,
        val viewerAlertCustomizationSelection: ViewerAlertCustomizationSelection?,
        val sessionId: String,
    ) : ViewAlertCustomizationAccordionEvent()

    /**
     * The selection is nullable, so this event can carry no selection at all.
     */
    data class UpdateViewerAlertCustomizationSelection(
        val viewerAlertCustomizationSelection: ViewerAlertCustomizationSelection?,
    ) : ViewAlertCustomizationAccordionEvent()
}
