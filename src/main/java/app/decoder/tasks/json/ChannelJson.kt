package app.decoder.tasks.json

import org.json.JSONObject

/** One channel of the system's channel list, as the JSON object the native core sends. */
class ChannelJson(json: String) : JSONObject(json)
