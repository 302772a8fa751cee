package tv.twitch.android.core.fragments

import android.content.Context
import dagger.android.support.AndroidSupportInjection

/**
 * A lifecycle-aware fragment whose fields are injected when it attaches.
 */
open class TwitchDaggerFragment : TwitchMvpFragment() {
    override fun onAttach(context: Context) {
        // Injected before super.onAttach, so the fields are set before any child is restored.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
}
