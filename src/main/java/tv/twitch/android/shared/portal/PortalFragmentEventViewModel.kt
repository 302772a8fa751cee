package tv.twitch.android.shared.portal

import tv.twitch.android.core.mvp.viewmodel.BaseViewModel

/**
 * Scoped to the fragment that hosts a [PortalFragment]: each event the portal pushes is passed on
 * to the host's collectors as is.
 */
class PortalFragmentEventViewModel : BaseViewModel<PortalFragmentEvent, PortalFragmentEvent>() {
    override fun pushEvent(event: PortalFragmentEvent) {
        pushAction(event)
    }
}
