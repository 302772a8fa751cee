/*
 * Injectable implementation of the creator goals API that adds no members of its own.
 */
package tv.twitch.android.api

import javax.inject.Inject
import tv.twitch.android.shared.api.pub.creatorgoals.CreatorGoalsApi

class CreatorGoalsApiImpl @Inject constructor() : CreatorGoalsApi
