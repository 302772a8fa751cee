package app.decoder.tasks.channels

import app.decoder.tasks.json.ChannelJson

/** A channel the system offers, handed to the app by a channel fetch. */
class ChannelItem(val channelJson: ChannelJson)
