package tv.twitch.android.shared.share.panel

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import dagger.android.DaggerBroadcastReceiver
import javax.inject.Inject

/**
 * Told by the system's share chooser which app the user picked; reports the share of the content
 * whose id ShareUtil put on the intent as complete, under that app's package name.
 */
class ShareBroadcastReceiver : DaggerBroadcastReceiver() {
    @Inject
    lateinit var shareRepository: ShareRepository

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        @Suppress("DEPRECATION")
        val chosen = intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT) ?: return
        shareRepository.notifyShareComplete(chosen.packageName, intent.getStringExtra("MOBILE_SHARE_CONTENT_ID"))
    }
}
