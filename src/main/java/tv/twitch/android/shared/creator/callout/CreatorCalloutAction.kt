package tv.twitch.android.shared.creator.callout

/**
 * Actions that can be taken on the Creator callout.
 */
sealed class CreatorCalloutAction {
    /**
     * Carried by every action so the presenter can track and mark the callout seen without looking
     * up the model.
     */
    abstract val calloutId: String

    data class Dismiss(override val calloutId: String) : CreatorCalloutAction()
    data class GoToDestination(override val calloutId: String, val destination: CreatorCalloutRoutingDestination) : CreatorCalloutAction()
}
