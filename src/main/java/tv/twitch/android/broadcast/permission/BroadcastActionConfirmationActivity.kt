package tv.twitch.android.broadcast.permission

import android.content.Intent
import android.os.Bundle
import javax.inject.Inject
import tv.twitch.android.core.activities.TwitchDaggerActivity

/**
 * The window the game broadcast's notification and overlay open to ask the user something (screen
 * capture, camera permission, closing the overlay, a stream ended by the screen lock): the intent's
 * action names the question, and the presenter asks it and finishes the activity once answered.
 */
class BroadcastActionConfirmationActivity : TwitchDaggerActivity() {

    @Inject
    lateinit var presenter: BroadcastActionConfirmationPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
        // Only the first creation asks; after recreation the question is already on screen.
        if (savedInstanceState == null) {
            presenter.handleIntentAction(intent.action)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        presenter.handleIntentAction(intent.action)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenter.onRequestPermissionsResult(requestCode, grantResults)
    }
}
