package tv.twitch.android.feature.social;

import dagger.MembersInjector;

import tv.twitch.android.core.user.TwitchAccountManager;
import tv.twitch.android.feature.social.list.WhisperListAdapterBinder;
import tv.twitch.android.shared.analytics.PageViewTracker;
import tv.twitch.android.shared.search.pub.SearchApi;

public final class UserSearchDialogFragment_MembersInjector implements MembersInjector<UserSearchDialogFragment> {
    public static void injectMTwitchAccountManager(UserSearchDialogFragment userSearchDialogFragment, TwitchAccountManager twitchAccountManager) {
        userSearchDialogFragment.mTwitchAccountManager = twitchAccountManager;
    }

    public static void injectMChatThreadManager(UserSearchDialogFragment userSearchDialogFragment, ChatThreadManager chatThreadManager) {
        userSearchDialogFragment.mChatThreadManager = chatThreadManager;
    }

    public static void injectMWhisperListAdapterBinder(UserSearchDialogFragment userSearchDialogFragment, WhisperListAdapterBinder whisperListAdapterBinder) {
        userSearchDialogFragment.mWhisperListAdapterBinder = whisperListAdapterBinder;
    }

    public static void injectMSearchApi(UserSearchDialogFragment userSearchDialogFragment, SearchApi searchApi) {
        userSearchDialogFragment.mSearchApi = searchApi;
    }

    public static void injectMPageViewTracker(UserSearchDialogFragment userSearchDialogFragment, PageViewTracker pageViewTracker) {
        userSearchDialogFragment.mPageViewTracker = pageViewTracker;
    }
}
