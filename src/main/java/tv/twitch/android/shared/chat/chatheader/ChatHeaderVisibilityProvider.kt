package tv.twitch.android.shared.chat.chatheader

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware

/**
 * Whether the chat header shows, kept current while it follows the chat's lifecycle.
 */
interface ChatHeaderVisibilityProvider : DataProvider<Boolean>, LifecycleAware
