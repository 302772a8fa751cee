package tv.twitch.android.feature.theatre.metadata

import java.util.Locale
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject
import tv.twitch.android.models.streams.localized.LocalizedStreamNameInfo
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.shared.experiments.ExperimentHelperImpl

/**
 * Finds the channel that carries the watched channel's stream in the device's language, from the
 * remote "localizedStreams" setting, while the localized streams experiment is on. The setting maps
 * a channel login to languages, each naming a channel:
 * {"channel": {"es": {"name": "channel_es", "displayName": "Channel_ES"}}}.
 */
class LocalizedStreamRedirectPresenter @Inject constructor(
    private val experimentHelper: ExperimentHelperImpl
) {

    /**
     * Null when the experiment is off, the setting is missing or unreadable, or names no channel
     * for this channel in the device's language.
     */
    fun getChannelNameForRedirect(channelName: String?, locale: Locale = Locale.getDefault()): LocalizedStreamNameInfo? {
        if (channelName == null || !experimentHelper.isInOnGroupForBinaryExperiment(Experiment.MGST_LOCALIZED_STREAMS)) {
            return null
        }
        val payload = experimentHelper.getMgstChannelLocaleRedirectPayload() ?: return null
        return try {
            val channel = JSONObject(payload).optJSONObject(channelName.lowercase(Locale.ROOT)) ?: return null
            val target = channel.optJSONObject(locale.language) ?: return null
            val name = target.optString("name")
            if (name.isEmpty() || name.equals(channelName, ignoreCase = true)) {
                null
            } else {
                LocalizedStreamNameInfo(name, target.optString("displayName").ifEmpty { name })
            }
        } catch (e: JSONException) {
            null
        }
    }
}
