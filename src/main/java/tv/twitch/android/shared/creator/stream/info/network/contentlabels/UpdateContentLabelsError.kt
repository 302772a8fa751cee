package tv.twitch.android.shared.creator.stream.info.network.contentlabels

import tv.twitch.android.models.broadcast.SetContentLabelsResponse

/**
 * The server refused the content labels, so the stream info update was not sent.
 */
class UpdateContentLabelsError(val error: SetContentLabelsResponse.Error) : Exception(error.message)
