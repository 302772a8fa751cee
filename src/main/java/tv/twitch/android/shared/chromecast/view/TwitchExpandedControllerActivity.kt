package tv.twitch.android.shared.chromecast.view

import android.os.Bundle
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import dagger.android.AndroidInjection
import javax.inject.Inject
import tv.twitch.android.shared.chromecast.ChromecastHelper

/**
 * The full-screen controller of what is being cast, named in the cast options.
 */
class TwitchExpandedControllerActivity : ExpandedControllerActivity() {
    @Inject
    lateinit var chromecastHelper: ChromecastHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
    }
}
