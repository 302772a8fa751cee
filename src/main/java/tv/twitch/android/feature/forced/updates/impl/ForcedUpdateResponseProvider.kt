package tv.twitch.android.feature.forced.updates.impl

import com.google.gson.Gson
import com.google.gson.JsonParseException
import javax.inject.Inject
import tv.twitch.android.feature.forced.updates.pub.ForcedUpdateResponseModel
import tv.twitch.android.provider.experiments.SavantValueProvider

/**
 * Reads the forced updates setting from the remote settings; an empty or malformed setting gives
 * no model.
 */
class ForcedUpdateResponseProvider @Inject constructor(private val savantValueProvider: SavantValueProvider) {
    val model: ForcedUpdateResponseModel?
        get() = try {
            savantValueProvider.forcedUpdateJSONObjStr.takeIf { it.isNotBlank() }
                ?.let { Gson().fromJson(it, ForcedUpdateResponseModel::class.java) }
        } catch (e: JsonParseException) {
            null
        }
}
