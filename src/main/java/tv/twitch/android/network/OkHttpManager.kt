/*
 * Holds one shared Gson built by GsonFactory for the process, and returns endpoint configurations
 * for the SDK's Config type.
 */
package tv.twitch.android.network

import com.google.gson.Gson
import io.norvomex.sdk.config.Config
import io.norvomex.sdk.config.Method
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.network.retrofit.GsonFactory

object OkHttpManager {
    private val gson = GsonFactory.create()

    @JvmStatic
    fun getGsonInstance(): Gson {
        return gson
    }

    /**
     * Returns two POST configurations for the path /integrity: one on a fixed host and one on
     * BuildConfigUtil.gqlDomain.
     */
    fun getKasadaProtectedEndpoints(): Array<Config> {
        return arrayOf(
            Config.create(Method.POST, "auth.streaming.example", "/integrity"),
            Config.create(Method.POST, BuildConfigUtil.gqlDomain, "/integrity")
        )
    }
}
