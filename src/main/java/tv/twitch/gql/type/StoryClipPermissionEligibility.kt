package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class StoryClipPermissionEligibility {
    companion object {
        val type: ObjectType = ObjectType.Builder("StoryClipPermissionEligibility").build()
    }
}
