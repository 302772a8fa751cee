/*
 * Declares one method taking a KisaEntry and an andThen callback, named for possibly showing a
 * Kisa notice first.
 */
package tv.twitch.android.routing.routers

import androidx.fragment.app.FragmentActivity
import tv.twitch.android.models.permissions.KisaEntry

interface KisaDialogRouter {
    fun maybeShowingKisaNoticeAndThen(fragmentActivity: FragmentActivity, kisaEntry: KisaEntry, andThen: () -> Unit)
}
