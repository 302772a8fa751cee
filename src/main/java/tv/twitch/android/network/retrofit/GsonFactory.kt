/*
 * Builds Gson instances whose JSON field names follow the given policy, which is lower case with
 * underscores unless the caller passes another.
 */
package tv.twitch.android.network.retrofit

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonFactory {
    @JvmStatic
    fun create(namingPolicy: FieldNamingPolicy = FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES): Gson {
        return GsonBuilder()
                .setFieldNamingPolicy(namingPolicy)
                .create()
    }
}
