package tv.twitch.android.shared.watchpartysdk

import android.content.Context
import io.reactivex.Single

/**
 * Loads the video SDK and makes a watch party SDK for the given config.
 */
interface WatchPartySdkFactory {
    fun create(context: Context, sdkConfig: SdkConfig): Single<WatchPartySdk>
}
