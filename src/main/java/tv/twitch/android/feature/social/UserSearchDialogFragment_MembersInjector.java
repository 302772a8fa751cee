/*
 * Injects the five dependencies of UserSearchDialogFragment: the chat thread manager, page view
 * tracker, search API, account manager and whisper list adapter binder. The constructor only
 * stores one Provider for each, and injectMembers fetches each value and writes it through a
 * static setter. The fragment reads the thread manager and binder in onCreateView, so injection
 * must finish before its views are created.
 */
package tv.twitch.android.feature.social;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.core.user.TwitchAccountManager;
import tv.twitch.android.feature.social.list.WhisperListAdapterBinder;
import tv.twitch.android.shared.analytics.PageViewTracker;
import tv.twitch.android.shared.search.pub.SearchApi;

public final class UserSearchDialogFragment_MembersInjector implements MembersInjector<UserSearchDialogFragment> {
    private final Provider<ChatThreadManager> mChatThreadManagerProvider;
    private final Provider<PageViewTracker> mPageViewTrackerProvider;
    private final Provider<SearchApi> mSearchApiProvider;
    private final Provider<TwitchAccountManager> mTwitchAccountManagerProvider;
    private final Provider<WhisperListAdapterBinder> mWhisperListAdapterBinderProvider;

    /**
     * No Provider is called here; values are fetched only when injectMembers runs.
     */
    public UserSearchDialogFragment_MembersInjector(Provider<ChatThreadManager> mChatThreadManagerProvider, Provider<PageViewTracker> mPageViewTrackerProvider, Provider<SearchApi> mSearchApiProvider, Provider<TwitchAccountManager> mTwitchAccountManagerProvider, Provider<WhisperListAdapterBinder> mWhisperListAdapterBinderProvider) {
        this.mChatThreadManagerProvider = mChatThreadManagerProvider;
        this.mPageViewTrackerProvider = mPageViewTrackerProvider;
        this.mSearchApiProvider = mSearchApiProvider;
        this.mTwitchAccountManagerProvider = mTwitchAccountManagerProvider;
        this.mWhisperListAdapterBinderProvider = mWhisperListAdapterBinderProvider;
    }

    @Override
    public void injectMembers(UserSearchDialogFragment instance) {
        // Fetches in the order chat thread manager, page view tracker, search API, account
        // manager, binder; the setters below are declared in another order, which has no effect
        // since each writes one field.
        injectMChatThreadManager(instance, mChatThreadManagerProvider.get());
        injectMPageViewTracker(instance, mPageViewTrackerProvider.get());
        injectMSearchApi(instance, mSearchApiProvider.get());
        injectMTwitchAccountManager(instance, mTwitchAccountManagerProvider.get());
        injectMWhisperListAdapterBinder(instance, mWhisperListAdapterBinderProvider.get());
    }

    public static void injectMTwitchAccountManager(UserSearchDialogFragment userSearchDialogFragment, TwitchAccountManager twitchAccountManager) {
        userSearchDialogFragment.mTwitchAccountManager = twitchAccountManager;
    }

    public static void injectMChatThreadManager(UserSearchDialogFragment userSearchDialogFragment, ChatThreadManager chatThreadManager) {
        userSearchDialogFragment.mChatThreadManager = chatThreadManager;
    }

    public static void injectMWhisperListAdapterBinder(UserSearchDialogFragment userSearchDialogFragment, WhisperListAdapterBinder whisperListAdapterBinder) {
        // The binder set here is the one whose adapter the fragment attaches to its suggestions
        // list.
        userSearchDialogFragment.mWhisperListAdapterBinder = whisperListAdapterBinder;
    }

    public static void injectMSearchApi(UserSearchDialogFragment userSearchDialogFragment, SearchApi searchApi) {
        userSearchDialogFragment.mSearchApi = searchApi;
    }

    public static void injectMPageViewTracker(UserSearchDialogFragment userSearchDialogFragment, PageViewTracker pageViewTracker) {
        userSearchDialogFragment.mPageViewTracker = pageViewTracker;
    }
}
