/*
 * Records a viewer's chosen sound and visual for an alert set, each as an index plus optional
 * item.
 */
package tv.twitch.android.models

data class ViewerAlertCustomizationSelection(
        val channelID: String,
        val alertSetID: String,
        val viewerCustomizationID: String,
        val soundIndex: Int,
        val sound: ViewerAlertSound?,
        val visualIndex: Int,
        val image: ViewerAlertImage?
)
