package tv.twitch.android.core.fragments

import android.content.Context
import dagger.android.support.AndroidSupportInjection

/**
 * A dialog fragment whose fields are injected when it attaches.
 */
open class TwitchDaggerDialogFragment : TwitchDialogFragment() {
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
}
