/*
 * Converts the GraphQL story-settings query and the two setting mutations into domain permission
 * models, passing each possibly null permission field through toStoryPermissionSetting.
 */
package tv.twitch.android.shared.creator.briefs.network.parsers

import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.data.models.CreatorStoriesSettings
import tv.twitch.android.shared.creator.briefs.data.models.StoryPermissionSetting
import tv.twitch.android.shared.creator.briefs.network.toStoryPermissionSetting
import tv.twitch.gql.SetBriefClipSharingSettingMutation
import tv.twitch.gql.SetStoryMentionSettingMutation
import tv.twitch.gql.StorySettingsQuery

class CreatorStoriesSettingsParser @Inject constructor() {

    fun parseStorySettingsQueryResponse(data: StorySettingsQuery.Data): CreatorStoriesSettings {
        // A null storySettings object makes both fields null before conversion, so the extension's
        // null handling applies to each permission separately.
        return CreatorStoriesSettings(
            clipPermission = data.storySettings?.clipPermission.toStoryPermissionSetting(),
            mentionPermission = data.storySettings?.mentionPermission.toStoryPermissionSetting()
        )
    }

    fun parseSetStoryClipSharingSettingResponse(data: SetBriefClipSharingSettingMutation.Data): StoryPermissionSetting {
        // The value returned is the permission the server reports after the mutation, not the
        // value that was requested.
        return data.setStoryClipSetting?.permission.toStoryPermissionSetting()
    }

    fun parseSetStoryMentionSharingSettingResponse(data: SetStoryMentionSettingMutation.Data): StoryPermissionSetting {
        return data.setStoryMentionSetting?.permission.toStoryPermissionSetting()
    }

}
