package tv.twitch.android.shared.viewer.network

import javax.inject.Inject
import tv.twitch.android.shared.chomments.pub.ChommentsApi

/**
 * The chat replay comments API bound by the viewer network module.
 */
class ChommentsApiImpl @Inject constructor() : ChommentsApi
