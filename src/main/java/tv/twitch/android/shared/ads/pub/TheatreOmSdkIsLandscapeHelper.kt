package tv.twitch.android.shared.ads.pub

import javax.inject.Inject
import tv.twitch.android.app.core.Experience

/** The theatre's orientation, read from its activity. */
class TheatreOmSdkIsLandscapeHelper @Inject constructor(
    private val experienceHelper: Experience.Helper
) : OmSdkIsLandscapeHelper {

    override fun isLandscape(): Boolean = experienceHelper.isLandscape()
}
