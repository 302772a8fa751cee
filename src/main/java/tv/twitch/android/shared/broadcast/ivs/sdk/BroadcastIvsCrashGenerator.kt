package tv.twitch.android.shared.broadcast.ivs.sdk

import androidx.fragment.app.FragmentActivity

import com.amazonaws.ivs.broadcast.BroadcastConfiguration
import com.amazonaws.ivs.broadcast.BroadcastSession

import javax.inject.Inject

class BroadcastIvsCrashGenerator @Inject constructor() {

    /**
     * Needs a FragmentActivity context; no session reference is kept, so the session cannot be
     * stopped or released here.
     */
    fun generateIvsCrash(activity: FragmentActivity) {
        // Starts a session without a listener and with dummy endpoint and key so the SDK crashes.
        BroadcastSession(
            /* context= */ activity,
            /* streamListener= */ null,
            /* config= */ BroadcastConfiguration(),
            /* devices= */ arrayOf()
        ).start("abort", "abort")
    }
}
