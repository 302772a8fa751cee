/*
 * Collects the shared string constants that screens use as extra keys, plus a few fixed strings
 * used as values. Each one is a compile-time constant, so its literal is copied into every class
 * that uses it, and a changed value only takes effect once those classes are rebuilt. The type
 * word in a name (String, Boolean, Parcelable, Serializable, Int) is only a convention, and
 * nothing here checks what gets stored under a key. Keys are case-sensitive and mix camelCase,
 * snake_case and capitalised styles, so a value can't be inferred from its constant's name.
 */
package tv.twitch.android.util;

public class IntentExtras {

    /* Arrays/Collections of types */
    public static final String IntegerArrayListSubscriberEmotes = "subscriberEmotes";
    /**
     * The value does not always match the constant's name, so lookups should go through the
     * constant rather than a retyped literal, or they will miss.
     */
    public static final String ArrayClipIds = "arrayClipIds";

    /**
     * The Integer, Int and Ms parts of these names only describe what callers agree to store. A
     * Bundle getter of the wrong type returns its default value instead of the stored one.
     */
    public static final String IntegerChannelId = "channelId";
    public static final String StringVodId = "vodId";
    public static final String IntVodPositionMs = "vodPosition";
    public static final String IntClipPositionMs = "clipPosition";
    public static final String IntRowPosition = "rowPosition";
    public static final String IntItemPosition = "itemPosition";
    /**
     * Shares the value "contentType" with SerializableContentType further down, so both constants
     * name the same slot: a put through either one overwrites the other, and a read through either
     * sees whatever was stored last.
     */
    public static final String ContentType = "contentType";
    /**
     * These four "_content" strings are values, not keys. They all differ from each other, so a
     * received string equal to one of them picks out exactly one case.
     */
    public static final String ContentTypeChannels = "channels_content";
    public static final String ContentTypeGames = "games_content";
    public static final String ContentTypeClips = "clips_content";
    public static final String ContentTypeActivity = "activity_content";
    public static final String IntDestinationOrdinal = "destinationOrdinal";
    public static final String SerializableStreamType = "streamType";
    public static final String DiscoveryFeedTabPosition = "discoveryFeedTabPosition";

    /**
     * "channel" is also the value of ChromecastChannelName further down, so the two constants
     * address one key, and a Parcelable and a plain string can't both be held under it at once.
     */
    public static final String ParcelableChannelModel = "channel";
    public static final String ParcelableStreamModel = "stream";
    public static final String ParcelableClipModel = "clipModel";
    public static final String ParcelableClipAsset = "clipAsset";
    public static final String ParcelableClipRawStatusModel = "clipRawStatusModel";
    public static final String ParcelableVodModel = "vodModel";
    public static final String ParcelableContentList = "parcelableContentList";

    public static final String ParcelableChatModeMetadata = "parcelableChatModeMetadata";
    public static final String ParcelableEmoteCardTrackingMetadata = "parcelableEmoteCardTrackingMetadata";
    public static final String ParcelableSubscribeButtonTrackingMetadata = "subscribeButtonTrackingMetadata";
    public static final String ParcelableNavTag = "parcelableNavTag";
    public static final String ParcelableParentNavTag = "parcelableParentNavTag";
    public static final String TwoFactorAuthPhoneNumber = "2faPhoneNumber";
    public static final String ParcelableUserReportInfo = "userReportInfo";
    public static final String StoriesModel = "storiesModel";
    public static final String CreatorStoriesArray = "storiesModelArray";
    public static final String StoriesTheatreMode = "storiesTheatreMode";
    public static final String ParcelableRecapParams = "recapParams";
    public static final String ForgotPasswordDestination = "forgotPasswordDestination";

    public static final String ParcelableUserEducationDialogConfig = "parcelableUserEducationDialogConfig";
    public static final String ParcelableDropDetailsModel = "parcelableDropDetailsModel";

    /**
     * A second name for the "contentType" key defined above; at runtime the two constants can't be
     * told apart.
     */
    public static final String SerializableContentType = "contentType";

    public static final String ParcelableCollectionModel = "collection";
    public static final String ParcelableCollectionVodModel = "collectionItem";

    public static final String StringReferrer = "referrer";
    public static final String StringCategoryId = "categoryId";
    public static final String StringCategorySlug = "categorySlug";
    public static final String StringTrackingId = "trackingId";
    public static final String StringGameId = "gameId";
    public static final String StringGameName = "game";
    public static final String StringChannelName = "channelName";
    public static final String StringClipId = "clipId";
    public static final String StringDisplayName = "displayName";
    public static final String StringProfileImageUrl = "profileImageUrl";
    public static final String StringProfileScope = "profileScope";
    public static final String StringEmailAddress = "emailAddress";
    public static final String StringLoginUsername = "loginUsername";
    public static final String StringLoginPassword = "loginPassword";
    public static final String StringPasswordResetToken = "passwordResetToken";
    public static final String StringNotificationId = "notificationId";
    public static final String StringNotificationText = "notificationText";
    public static final String StringNotificationType = "notificationType";
    public static final String StringThreadId = "threadId";
    public static final String StringTagId = "tagId";
    public static final String StringEventId = "eventId";
    public static final String StringScheduleId = "scheduleId";
    public static final String StringScreenName = "screenName";
    /**
     * Values here follow no single rule: some repeat the type word ("stringRequestId",
     * "stringDropCampaignId") and most don't ("gameId", or just "game" for StringGameName). Search
     * logs and test fixtures by the literal value, not by the constant name.
     */
    public static final String StringRequestId = "stringRequestId";
    public static final String StringReportContentId = "reportContentId";
    public static final String StringDropCampaignId = "stringDropCampaignId";
    public static final String StringCommunityPointsName = "stringCommunityPointsName";
    public static final String StringVideoRequestPlayerType = "videoRequestPlayerType";
    public static final String BooleanFromTwitchGuard = "booleanFromTwitchGuard";
    public static final String BooleanForceLiveTheatre = "forceLiveTheatre";
    public static final String BooleanFromBranchLink = "fromBranchLink";
    public static final String BooleanFromPushNotification = "fromPushNotification";
    public static final String BooleanTrackDeeplinkLatency = "trackDeeplinkLatency";
    public static final String BooleanAnimateUp = "animateUp";
    public static final String ParcelableCategory = "selectedCategory";
    public static final String ParcelableCategoryLauncherModel = "parcelableCategoryLauncherModel";
    public static final String ParcelableViewInfo = "viewInfo";
    /**
     * StringQuality ("quality_name") and ChromecastQuality ("quality") are different keys despite
     * their similar names, so a value put under one is not found under the other.
     */
    public static final String StringQuality = "quality_name";
    public static final String SerializableDiscoveryFeedLocation = "discoveryFeedLocation";
    public static final String SerializableTagScope = "tagScope";
    public static final String ParcelableTag = "tagModel";
    public static final String ParcelableFilterTag = "filterTag";
    public static final String ParcelableSelectedTags = "selectedTags";
    public static final String ParcelableDisplayedTags = "displayedTags";
    public static final String ParcelableTurboPurchaseScreen = "turboPurchaseScreen";
    public static final String ParcelableSubscriptionProductDialogConfig = "subscriptionProductDialogConfig";
    public static final String SettingsExtras = "settingsExtras";
    public static final String LastCommercialIdString = "lastCommercialId";
    public static final String RecommendationRequestIdString = "recommendationRequestIdString";
    public static final String SubscriptionScreen = "subscriptionScreen";
    public static final String RecommendationInfo = "recommendationInfo";
    public static final String PasswordResetAccount = "passwordResetAccount";

    /**
     * Four distinct fixed strings. The key on the following line, "VodContentType", starts with a
     * capital letter, so it is a separate slot from the lower-case "contentType" used by
     * ContentType and SerializableContentType.
     */
    public static final String VodFragmentContentTypePastBroadcast = "pastBroadcasts";
    public static final String VodFragmentContentTypePastPremieres = "premieres";
    public static final String VodFragmentContentTypeHighlight = "highlights";
    public static final String VodFragmentContentTypeUpload = "upload";
    public static final String SerializableVodFragmentContentType = "VodContentType";
    public static final String VodSectionHeader = "sectionHeader";

    public static final String SerializableLoginSource = "loginSource";
    public static final String SerializableSubscriptionPageType = "subscriptionPage";
    public static final String StringUser = "user";
    public static final String StringChommentId = "chommentId";
    /**
     * The snake_case keys in this group ("channel_id", "vod_id", "clip_id") differ from the
     * camelCase "channelId", "vodId" and "clipId" defined above, so they are separate slots within
     * the same bundle.
     */
    public static final String ChromecastViews = "views";
    public static final String ChromecastQuality = "quality";
    public static final String ChromecastChannelId = "channel_id";
    public static final String ChromecastVodId = "vod_id";
    public static final String ChromecastClipId = "clip_id";
    public static final String BooleanShow2fa = "show2fa";
    /**
     * These values start with a capital letter. Key matching is exact, so a lookup with
     * "settingsDestination" or "usernameResetName" would find nothing.
     */
    public static final String SettingsDestination = "SettingsDestination";
    public static final String UsernameResetName = "UsernameResetName";
    public static final String UsernameResetToken = "UsernameResetToken";
    public static final String ParcelableChannelInfo = "channelInfo";
    public static final String BundleChromecastMediaInfo = "media_info";
    public static final String BooleanShouldReAuth = "shouldReAuth";
    public static final String SelectedStoryId = "selectedStoryId";
    public static final String SelectedStoryCreatorId = "selectedStoryCreatorId";
    public static final String ParcelableLoginRequestInfoModel = "loginRequestInfoModel";
    public static final String TwoFactorErrorMessage = "twoFactorErrorMessage";
    public static final String StoryId = "storyId";
    public static final String ParcelableBitsPurchaseScreen = "bitsPurchaseScreen";
    public static final String StringStreamName = "streamName";
    public static final String StringSubscreenName = "subscreenName";
    public static final String ShouldVerifyEmailAfterLogin = "shouldVerifyEmailAfterLogin";
    public static final String ShouldBackToEmailVerifyScreenWhenBackPressed = "shouldGoBackToEmailVerifyScreen";
    public static final String VerifyAccountDestination = "verifyAccountDestination";
    /**
     * Also capitalised, unlike the keys around it.
     */
    public static final String PhoneNumberVerified = "PhoneNumberVerified";
    public static final String BooleanShouldSyncPhoneNumber = "shouldSyncPhoneNumber";
    public static final String BooleanSettingsLaunchedDirectly = "settingsLaunchedDirectly";
    public static final String ParcelableProfileResponseModel = "parcelableProfileResponseModel";
    public static final String PollContentId = "pollContentId";
    public static final String BooleanShowReportFragment = "showReportFragment";
    public static final String ParcelableGameCampaigns = "parcelableGameCampaigns";
    /**
     * The literal has a lower-case "v" after "parcelable", unlike the constant's name, which is
     * one more reason to use the constant and not retype the string.
     */
    public static final String ParcelableVideoPlayArgsBundle = "parcelablevideoPlayArgsBundle";
    public static final String BooleanFromPasswordReset = "fromPasswordReset";
    public static final String BooleanCollapseActionBar = "collapseActionBar";
    public static final String BooleanIsSigningUp = "isSigningUp";
    public static final String BooleanSaveCredential = "saveCredentials";
    public static final String BooleanSafetyReport = "safetyReport";
    public static final String CommerceProductType = "commerceProductType";
    public static final String StringSenderDisplayName = "senderDisplayName";

    /**
     * Short, generic values such as "context", "content", "url", "title", "user" and "medium" each
     * appear only once in this class, but any new constant given the same literal would silently
     * share that slot.
     */
    public static final String StringContext = "context";

    /**
     * The type word comes last in this name, while the value "booleanInCreatorMode" puts it first.
     */
    public static final String ShowInCreatorModeBoolean = "booleanInCreatorMode";

    public static final String StringPredictionEventId = "stringPredictionEventId";

    public static final String BooleanShouldShowAds = "shouldShowAds";

    public static final String BooleanIsPrivileged = "isPrivileged";

    public static final String BooleanDisableAutoplay = "disableAutoplay";

    public static final String StringSearchSrpItemTrackingId = "stringSearchSrpItemTrackingId";
    public static final String ParcelableCommunityPointsEarnings = "parcelableCommunityPointsEarnings";
    public static final String BooleanFromPip = "fromPip";
    public static final String BooleanForceProfile = "forceProfile";
    /**
     * "EntryPoint" is capitalised, and the guest entry point key below is
     * "guestStarGuestEntryPoint", so the two never overlap.
     */
    public static final String EntryPoint = "EntryPoint";
    public static final String GuestStarGuestEntryPoint = "guestStarGuestEntryPoint";
    public static final String BooleanHasSms2fa = "hasSms2fa";
    public static final String StringContent = "content";
    /**
     * StartTime and EndTime carry no type word, so the writer and the reader must agree on the
     * stored type some other way.
     */
    public static final String StartTime = "startTime";
    public static final String EndTime = "endTime";
    public static final String ScheduleSegmentItem = "scheduleSegmentItem";

    public static final String BooleanIsSubscribed = "isSubscribed";

    public static final String ParcelableUpsellSessionId = "upsellSessionId";

    public static final String StringCollectionId = "collectionId";
    public static final String StringCollectionSessionId = "collectionSessionId";

    public static final String StringMedium = "medium";
    public static final String StringBitsButtonText = "bitsButtonText";

    public static final String ParcelableAudioAdsContext = "parcelableAudioAdsContext";

    public static final String StringEmoteId = "emoteId";

    public static final String BooleanShrinkPlayerOnOpen = "shrinkPlayerOnOpen";

    public static final String BooleanFromBackgroundAudio = "fromBackgroundAudio";

    public static final String BooleanDarkThemeOverride = "booleanDarkThemeOverride";

    public static final String CookieConsentDetailPageKey = "cookieConsentDetailPageKey";

    /**
     * Fully capitalised prefix; it must be matched exactly as written.
     */
    public static final String OBSelectedGames = "OBSelectedGames";

    /**
     * Chromecast
     **/
    public static final String ChromecastChannelName = "channel";
    public static final String StringPlaybackSessionId = "playbackSessionId";

    /**
     * Vertical Ids
     */
    public static final String StringVerticalId = "stringVerticalId";
    /**
     * Both vertical keys keep the "string" prefix in their values, unlike most other String keys
     * here.
     */
    public static final String StringVerticalItemPage = "stringVerticalItemPage";

    public static final String StringUrl = "url";
    public static final String StringTitle = "title";

    /**
     * Each of these flags is its own key, so setting one leaves the others absent, and
     * Bundle.getBoolean then returns its default value for those.
     */
    public static final String BooleanFromDeepLink = "fromDeepLink";
    public static final String BooleanFromProfileHome = "fromProfileHome";
    public static final String BooleanLaunchPlayerChatOnly = "launchPlayerChatOnly";
    public static final String BooleanToSubscribe = "toSubscribe";
    public static final String BooleanForceLaunchPlayer = "forceLaunchPlayer";
    public static final String BooleanDelayLoadingHomeFragment = "delayLoadingHomeFragment";
}
