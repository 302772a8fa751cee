/*
 * Builds the chat list's adapter items and styled Spanned text from chat messages and from system,
 * milestone, subscription, cheering, paid pinned, reward, gift, donation, shoutout and extension
 * notices. Most builders pass the message through
 * ChatMessageSpanFactory.createChatMessageSpanGroup, show its mergedSpan and keep the text of its
 * messageSpan as rawMessage. The result is wrapped in a UserNoticeRecyclerItem, a
 * MessageRecyclerItem or a specialised item. Factory.create wires one span factory into both the
 * sub notice factory and the returned instance. setupBitsObject keeps at most one cheermote
 * subscription alive and onDestroy disposes it, while each builder asks cheermotesProvider for the
 * cached helper of its channel.
 */
package tv.twitch.android.shared.chat.messagefactory

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget

import io.reactivex.disposables.Disposable

import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import tv.twitch.android.app.core.Utility
import tv.twitch.android.app.core.isInvalid
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.core.strings.DisplayNameFormatter
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.ui.kit.resources.R as UiKitR
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.communitypoints.Redemption
import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.models.webview.WebViewSource
import tv.twitch.android.provider.experiments.helpers.AnimatedEmotesExperiment
import tv.twitch.android.routing.routers.WebViewDialogRouter
import tv.twitch.android.shared.badges.ChatBadgeProvider
import tv.twitch.android.shared.bits.cheermote.CheermotesProvider
import tv.twitch.android.shared.bits.cheermote.CheermotesResponse
import tv.twitch.android.shared.chat.ChatMessageDelegate
import tv.twitch.android.shared.chat.adapter.item.ChatMessageClickedEvents
import tv.twitch.android.shared.chat.adapter.item.MessageRecyclerItem
import tv.twitch.android.shared.chat.chatsource.IClickableUsernameSpanListener
import tv.twitch.android.shared.chat.messagefactory.adapteritem.PaidPinnedChatMessageRecyclerItem
import tv.twitch.android.shared.chat.messagefactory.adapteritem.UserNoticeConfig
import tv.twitch.android.shared.chat.messagefactory.adapteritem.UserNoticeRecyclerItem
import tv.twitch.android.shared.chat.messagefactory.util.CheeringNoticeChatMessageFactory
import tv.twitch.android.shared.chat.model.PaidPinnedChatMessageParser
import tv.twitch.android.shared.chat.parser.ExtensionMessageKt
import tv.twitch.android.shared.chat.pub.events.LiveChatPubSubEvent
import tv.twitch.android.shared.chat.pub.messages.ui.ChatAdapterItem
import tv.twitch.android.shared.chat.pub.messages.ui.ChatMessageInterface
import tv.twitch.android.shared.chat.pub.messages.ui.EmptyChatMessageInterface
import tv.twitch.android.shared.chat.pub.model.CharityDonationNotice
import tv.twitch.android.shared.chat.pub.model.ChatMessageTokenizerWrapper
import tv.twitch.android.shared.chat.pub.model.ChatRewardGiftNotice
import tv.twitch.android.shared.chat.pub.model.CheeringExplicitPurchaseNotice
import tv.twitch.android.shared.chat.pub.model.RewardGiftTriggerType
import tv.twitch.android.shared.chat.pub.model.messages.ChatHistoryMessage
import tv.twitch.android.shared.chat.pub.model.messages.MessageToken
import tv.twitch.android.shared.chat.util.ChatItemClickEvent
import tv.twitch.android.shared.community.debug.CommunityDebugSharedPreferences
import tv.twitch.android.shared.community.points.R as PointsR
import tv.twitch.android.shared.creator.goals.CreatorGoalsExperiment
import tv.twitch.android.shared.currency.CurrencyDisplayHelper
import tv.twitch.android.shared.emotes.utils.AnimatedEmotesUrlUtil
import tv.twitch.android.shared.preferences.chatfilters.ChatFiltersSettings
import tv.twitch.android.shared.subscriptions.SubNoticeSpannableFactory
import tv.twitch.android.shared.ui.elements.span.CenteredImageSpan
import tv.twitch.android.shared.ui.elements.span.GlideChatImageTarget
import tv.twitch.android.shared.ui.elements.span.ISpanHelper
import tv.twitch.android.shared.ui.elements.span.MediaSpan
import tv.twitch.android.shared.ui.elements.span.TwitchUrlSpanClickListener
import tv.twitch.android.shared.ui.elements.span.UrlDrawable
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.util.ColorUtil
import tv.twitch.android.util.Logger
import tv.twitch.android.util.async
import tv.twitch.android.util.toHtmlSpanned
import tv.twitch.chat.library.model.ChatMessageInfo
import tv.twitch.chat.library.model.ChatSubscriptionNotice

/**
 * Produces chat items and spans for one context. Factory.create passes a FragmentActivity here,
 * and every builder that renders eagerly uses that context. Instances are built by Factory rather
 * than injected directly, because their collaborators need the activity.
 */
class ChatMessageFactory @Inject constructor(
    private val context: ContextWrapper,
    private val cheermotesProvider: CheermotesProvider,
    private val chatMessageSpanFactory: ChatMessageSpanFactory,
    private val subNoticeChatMessageFactory: SubNoticeChatMessageFactory,
    private val cheeringNoticeChatMessageFactory: CheeringNoticeChatMessageFactory,
    private val paidPinnedChatMessageParser: PaidPinnedChatMessageParser,
    private val chatMessageTokenizer: ChatMessageTokenizerWrapper,
    private val colorUtil: ColorUtil,
) {
    /**
     * Static helpers that need no factory instance or span factory.
     */
    companion object {
        /**
         * Returns the span at once, holding an empty UrlDrawable. The wrapper is handed to a
         * GlideChatImageTarget sized to 24 dp converted to pixels, so the image is loaded after
         * this method returns and the caller never waits for the network.
         */
        fun imageUrlToSpan(activity: Activity, url: String): CenteredImageSpan {
            val drawableWrapper = UrlDrawable()

            // The load is only posted here. The span is returned before the UI thread runs the
            // request.
            glideGenerator(
                activity,
                url,
                GlideChatImageTarget(
                    activity,
                    drawableWrapper,
                    Utility.dpToPixels(24f).toInt()
                )
            )

            return CenteredImageSpan(drawableWrapper)
        }

        /**
         * Posts the load to the activity's UI thread. When that block runs, it first checks
         * whether the activity is still usable, because Glide refuses to start a load for a
         * destroyed activity.
         */
        private fun glideGenerator(activity: Activity, url: String, target: SimpleTarget<Drawable>) {
            activity.runOnUiThread {
                // The activity may be finished between the post and its execution, so the check
                // runs inside the posted block and not before posting.
                if (isInvalid(activity)) {
                    return@runOnUiThread
                }
                Glide
                    .with(activity)
                    .asDrawable()
                    .load(url)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(target)
            }
        }

        /**
         * Parses the potential follower emote tokens from a message string.
         */
        fun parsePotentialFollowerEmoteTokens(followerEmotes: Set<EmoteModel.WithOwner>, token: MessageToken.TextToken): List<MessageToken> {
            // The zero-width lookbehind and lookahead split before and after every space and keep
            // each space as its own piece. For example, "hi Kappa" becomes ["hi", " ", "Kappa"],
            // and "a  b" becomes ["a", " ", " ", "b"], so joining the results rebuilds the
            // original text.
            return token.text.split("((?<= )|(?= ))".toRegex()).map {
                // Matching is an exact, case-sensitive comparison with each emote's token, and the
                // first emote in the set's iteration order wins. A piece that matches becomes an
                // EmoticonToken carrying the emote id. Every other piece, spaces included, stays a
                // TextToken with the original token's flags.
                val emote = followerEmotes.find { emote -> emote.token == it }
                return@map emote?.let { followerEmote -> MessageToken.EmoticonToken(it, followerEmote.id) }
                    ?: MessageToken.TextToken(it, token.flags)
            }
        }
    }

    /**
     * Holds the activity-independent dependencies and turns them, together with a
     * FragmentActivity, into a ChatMessageFactory. Every call to create builds a fresh set of
     * helpers.
     */
    class Factory @Inject constructor(
        private val cheermotesProvider: CheermotesProvider,
        private val subNoticeSpannableFactory: SubNoticeSpannableFactory,
        private val paidPinnedChatMessageParser: PaidPinnedChatMessageParser,
        private val creatorGoalsExperiment: CreatorGoalsExperiment,
        private val chatMessageTokenizer: ChatMessageTokenizerWrapper,
        private val twitchAccountManager: TwitchAccountManager,
        private val communityDebugPrefs: CommunityDebugSharedPreferences,
        private val animatedEmotesUrlUtil: AnimatedEmotesUrlUtil,
        private val animatedEmotesExperiment: AnimatedEmotesExperiment,
        private val spanHelper: ISpanHelper,
        private val badgeProvider: ChatBadgeProvider,
        private val webViewDialogRouter: WebViewDialogRouter,
        private val colorUtil: ColorUtil,
    ) {
        /**
         * A single ChatMessageSpanFactory is created and given to both SubNoticeChatMessageFactory
         * and the returned instance. Subscription notices and ordinary messages therefore render
         * with the same span factory. The cheering factory only needs the activity.
         */
        fun create(fragmentActivity: FragmentActivity): ChatMessageFactory {
            val chatMessageSpanFactory = ChatMessageSpanFactory(
                twitchAccountManager,
                communityDebugPrefs,
                animatedEmotesUrlUtil,
                animatedEmotesExperiment,
                spanHelper,
                badgeProvider,
                webViewDialogRouter
            )
            val subNoticeChatMessageFactory = SubNoticeChatMessageFactory(
                fragmentActivity,
                subNoticeSpannableFactory,
                creatorGoalsExperiment,
                chatMessageSpanFactory
            )
            val cheeringNoticeChatMessageFactory = CheeringNoticeChatMessageFactory(fragmentActivity)
            return ChatMessageFactory(
                fragmentActivity,
                cheermotesProvider,
                chatMessageSpanFactory,
                subNoticeChatMessageFactory,
                cheeringNoticeChatMessageFactory,
                paidPinnedChatMessageParser,
                chatMessageTokenizer,
                colorUtil
            )
        }
    }

    /**
     * Current cheermote subscription. setupBitsObject replaces it and onDestroy disposes it. It
     * stays null until the first setup.
     */
    private var cheermotesProviderDisposable: Disposable? = null
    private val currencyDisplayHelper = CurrencyDisplayHelper()
    /**
     * Fills annotated string resources: each key in an argument map (for example "reward-icon" or
     * "system-msg") names an annotation in the resource and selects how that part is styled or
     * which image replaces it.
     */
    private val annotationSpanHelper =
        AnnotationSpanHelper(context)

    /**
     * Builds the first milestone line. The resolved name is coloured over its full length,
     * followed by a space and, when a bonus exists, the localised points-bonus text with the
     * reward icon.
     */
    private fun getViewerMilestoneLine1Span(userName: String?, displayName: String?, nameColor: Int?, pointsBonus: Int?, rewardIconUrl: String?): Spanned {
        val name = DisplayNameFormatter.internationalizedDisplayName(
            context,
            displayName,
            userName
        )
        val span = SpannableString(name)
        // A null colour falls back to 0, which as an ARGB int is fully transparent.
        span.setSpan(ForegroundColorSpan(nameColor ?: 0), 0, name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Bold is only applied when a display name was supplied, and it covers that display name's
        // length.
        displayName?.let {
            span.setSpan(StyleSpan(Typeface.BOLD), 0, displayName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // The bonus text is built only for a non-null pointsBonus. The number is grouped for the
        // default locale, so 1500 becomes "1,500" in a US locale.
        val bonusPointsCopy = pointsBonus?.let {
            annotationSpanHelper.createAnnotatedSpannable(
                StringsR.string.watch_streak_user_notice_points_bonus,
                mapOf("reward-icon" to createRewardPointIcon(rewardIconUrl)),
                NumberFormat.getInstance(Locale.getDefault()).format(it)
            )
        }

        val builder = SpannableStringBuilder()
        builder.append(span)
        // The separating space is appended even when no bonus follows.
        builder.append(" ")
        bonusPointsCopy?.let { builder.append(it) }

        // Freezes the builder into an immutable SpannedString so later edits to the builder cannot
        // reach the returned text.
        return SpannedString.valueOf(builder)
    }

    /**
     * A viewer-milestone (watch streak) notice. The system text always has two lines: name and
     * bonus, then the milestone sentence. The viewer's own message is attached only when info is
     * present and not empty.
     */
    fun createViewerMilestoneNoticeItem(
        info: ChatMessageInfo?,
        count: Int,
        rewardIconUrl: String?,
        pointsBonus: Int?,
        userId: Int?,
        userName: String?,
        displayName: String?,
        timestampSeconds: Long,
        nameColor: Int,
        channelId: Int,
        listener: IClickableUsernameSpanListener?,
        messageId: String?,
        backgroundColor: Int? = null,
        chatItemClickEventDispatcher: EventDispatcher<ChatItemClickEvent>,
        followerEmotes: Set<EmoteModel.WithOwner>
    ): ChatAdapterItem {
        val line1 = getViewerMilestoneLine1Span(userName, displayName, nameColor, pointsBonus, rewardIconUrl)
        // The milestone sentence falls back to the user name when no display name exists. An empty
        // string is used when both are null.
        val line2 = getViewerMilestoneLine2Span(count, displayName ?: userName)

        val sbuilder = SpannableStringBuilder()
            .append(line1)
            .append("\n")
            .append(line2)
        val systemMessage = SpannedString.valueOf(sbuilder)

        // chatMessageSpan is null when info is null or when isEmptyMessage finds no content. The
        // item then carries only the system message, with null messageSpan and rawMessage.
        val chatMessageSpan = info?.let {
            val chatMessageInterface = ChatMessageDelegate(it)
            val shouldDisplayMessage = !isEmptyMessage(it)
            if (shouldDisplayMessage) {
                // The positional true, true are the clickable-link and chat-mention flags, and the
                // null fills the slot where createChatMessageItem passes its urlClickListener. The
                // name colour is fixed by the constant resolver.
                chatMessageSpanFactory.createChatMessageSpanGroup(
                    context,
                    chatMessageInterface,
                    true,
                    true,
                    { nameColor },
                    channelId,
                    listener,
                    null,
                    webViewSourceTrackingParam = WebViewSource.Chat,
                    id = messageId,
                    backgroundColor = backgroundColor,
                    dispatcher = chatItemClickEventDispatcher,
                    followerEmotes = followerEmotes,
                    parsedEmotesHelper = cheermotesProvider.getCachedCheermotesHelper(channelId)
                )
            } else {
                null
            }
        }
        val message = chatMessageSpan?.mergedSpan
        // Milestone notices always use the flame icon in a generic notice layout.
        val drawableId = UiKitR.drawable.flame
        val notice = UserNoticeConfig.GenericNotice(drawableId)

        // The accessibility text comes from the message part alone, not from the merged span with
        // its name prefix.
        val accessibilityText = chatMessageSpan?.messageSpan?.toString()

        return UserNoticeRecyclerItem(
            userId = userId,
            timeStampInSeconds = timestampSeconds,
            messageSpan = message,
            systemMessageSpan = systemMessage,
            noticeConfig = notice,
            clickEventDispatcher = chatItemClickEventDispatcher,
            messageId = messageId,
            rawMessage = accessibilityText
        )
    }

    /**
     * Tokenises the text once, with annotations allowed and with no links, cheermotes or emotes.
     * Rendering happens in a creator lambda that parses those tokens with clickable links enabled,
     * the system-message style and an optional dismiss button URL.
     */
    fun createSystemMessageItem(text: String, dismissUrl: String?): ChatAdapterItem {
        val messageTokens =
            chatMessageTokenizer.tokenizeMessage(
                text = text,
                emoticons = emptyList(),
                hasClickableLink = false,
                hasCheermotes = false,
                hasAnnotations = true,
                isHighlighted = false
            )
        // The tokens getter returns a new mutable copy on every read. Any consumer that edits the
        // list leaves messageTokens untouched, and every render starts from the same tokens.
        val chatMessage = object : EmptyChatMessageInterface() {
            override val tokens: MutableList<MessageToken>
                get() = messageTokens.toMutableList()
        }
        // The lambda's context parameter shadows the field. MessageRecyclerItem receives the
        // creator and can rebuild the span with whatever context it supplies.
        val spannableCreator: (Context) -> Spanned = { context ->
            val spanned = chatMessageSpanFactory.parseChatMessageTokens(
                context,
                chatMessage,
                hasClickableLink = true,
                hasCheermotes = false,
                webViewSource = WebViewSource.Chat,
                textStyle = TextStyle.SystemMessage,
                dismissButtonUrl = dismissUrl,
                followerEmotes = emptySet()
            )

            SpannedString.valueOf(spanned)
        }

        // rawMessage runs the creator once here with the factory's context. The timestamp is
        // whatever EmptyChatMessageInterface reports, because only tokens are overridden.
        return MessageRecyclerItem.create(
            messageSpanCreator = spannableCreator,
            rawMessage = spannableCreator(context).toString(),
            messageTimestamp = chatMessage.timestampSeconds
        )
    }

    /**
     * Delegates to the sub notice factory and adds the cached cheermote helper for the channel.
     * The delegate may return null, and that null is passed straight through.
     */
    fun createSubNoticeMessageItem(
        subNotice: ChatSubscriptionNotice,
        channelId: Int,
        channelDisplayName: String,
        highlightColor: Int?,
        nameColor: Int,
        listener: IClickableUsernameSpanListener?,
        messageId: String?,
        chatItemClickEventDispatcher: EventDispatcher<ChatItemClickEvent>,
        followerEmotes: Set<EmoteModel.WithOwner>
    ): ChatAdapterItem? = subNoticeChatMessageFactory.createSubNoticeMessageItem(
        subNotice,
        channelId,
        channelDisplayName,
        highlightColor,
        nameColor,
        listener,
        messageId,
        chatItemClickEventDispatcher,
        followerEmotes,
        cheermotesHelper = cheermotesProvider.getCachedCheermotesHelper(channelId)
    )

    /**
     * Renders the purchaser's message with links and mentions enabled. The merged span is then
     * handed to the cheering factory, which builds the item and receives backgroundColor, while
     * the span group itself gets no background.
     */
    fun createCheeringExplicitPurchaseNoticeMessageItem(
        cheeringNotice: CheeringExplicitPurchaseNotice,
        nameColor: Int,
        channelId: Int,
        backgroundColor: Int?,
        chatItemClickEventDispatcher: EventDispatcher<ChatItemClickEvent>,
        followerEmotes: Set<EmoteModel.WithOwner>
    ): ChatAdapterItem {
        val chatMessageInterface = ChatMessageDelegate(cheeringNotice.chatMessageInfo)
        val message = chatMessageSpanFactory.createChatMessageSpanGroup(
            context,
            chatMessageInterface,
            hasClickableLink = true,
            hasChatMentions = true,
            nameColorResolver = { nameColor },
            channelId = channelId,
            dispatcher = chatItemClickEventDispatcher,
            followerEmotes = followerEmotes,
            parsedEmotesHelper = cheermotesProvider.getCachedCheermotesHelper(channelId)
        ).mergedSpan
        return cheeringNoticeChatMessageFactory.createCheeringMessageItem(cheeringNotice, backgroundColor, message)
    }

    /**
     * Builds the message span group, lets PaidPinnedChatMessageParser turn it and the message id
     * into the pinned model, and wraps that in a PaidPinnedChatMessageRecyclerItem. The item also
     * gets the header flag, the deleted flag from the message's own flags and both dispatchers.
     */
    fun createPaidPinnedChatMessageItem(
        chatMessageInfo: ChatMessageInfo,
        nameColorResolver: (Context) -> Int?,
        channelId: Int,
        listener: IClickableUsernameSpanListener?,
        messageId: String?,
        chatItemClickEventDispatcher: EventDispatcher<ChatItemClickEvent>,
        messageClickEventDispatcher: EventDispatcher<ChatMessageClickedEvents>,
        followerEmotes: Set<EmoteModel.WithOwner>,
        showHeader: Boolean
    ): ChatAdapterItem {
        val chatMessageInterface = ChatMessageDelegate(chatMessageInfo)

        return PaidPinnedChatMessageRecyclerItem(
            context,
            paidPinnedChatMessageParser.parseMessage(
                chatMessageInfo,
                messageId,
                chatMessageSpanFactory.createChatMessageSpanGroup(
                    context,
                    chatMessageInterface,
                    true,
                    true,
                    nameColorResolver,
                    channelId,
                    listener,
                    webViewSourceTrackingParam = WebViewSource.Chat,
                    id = messageId,
                    dispatcher = chatItemClickEventDispatcher,
                    followerEmotes = followerEmotes
                )
            ),
            showHeader,
            chatMessageInfo.flags.deleted,
            null,
            chatItemClickEventDispatcher,
            messageClickEventDispatcher
        )
    }

    /**
     * A redemption that carries viewer input. The title reads from the reward_redemption resource
     * with the reward icon, the reward title and the cost grouped for the locale (2500 becomes
     * "2,500" in a US locale). The viewer's input is rendered below it by
     * createUserNoticeRecyclerItem.
     */
    fun createRewardWithInputRedeemedMessageItem(
        delegate: ChatMessageDelegate,
        nameColor: Int,
        channelId: Int,
        listener: IClickableUsernameSpanListener?,
        messageId: String?,
        rewardTitle: String,
        rewardCost: Int,
        rewardIconUrl: String?,
        backgroundColor: Int? = null,
        chatItemClickEventDispatcher: EventDispatcher<ChatItemClickEvent>,
        followerEmotes: Set<EmoteModel.WithOwner>
    ): ChatAdapterItem {
        // Resolved through createRewardPointIcon, so a null or blank URL shows the local
        // crystal-ball image.
        val pointIcon = createRewardPointIcon(rewardIconUrl)
        val title = annotationSpanHelper.createAnnotatedSpannable(
            StringsR.string.reward_redemption,
            mapOf("reward-icon" to pointIcon),
            rewardTitle,
            NumberFormat.getInstance(Locale.getDefault()).format(rewardCost)
        )
        return createUserNoticeRecyclerItem(
            delegate,
            nameColor,
            channelId,
            listener,
            messageId,
            backgroundColor,
            chatMessageSpanFactory.textSpannable(
                context,
                title
            ),
            chatItemClickEventDispatcher = chatItemClickEventDispatcher,
            followerEmotes = followerEmotes
        )
    }

    /**
     * Returns true only when every token is a TextToken whose text is "". An empty token list is
     * therefore empty, and [TextToken("")] is empty. [TextToken(""), an emote token] is not empty,
     * because the failed cast gives null and null differs from "". The library token type is
     * written out in full because MessageToken in this file names the pub model type.
     */
    private fun isEmptyMessage(info: ChatMessageInfo): Boolean {
        if (info.tokens.isNotEmpty()) {
            for (token in info.tokens) {
                val textToken = token as? tv.twitch.chat.library.model.MessageToken.TextToken
                if (textToken?.text != "") {
                    return false
                }
            }
        }
        return true
    }

    /**
     * The plural form is chosen by count, which is then passed again as a localised number. For
     * example, a count of 5 selects the "other" form and shows "5". The "system-msg" annotation is
     * rendered bold.
     */
    private fun getViewerMilestoneLine2Span(count: Int, displayName: String?): Spanned {
        return annotationSpanHelper.createAnnotatedSpannable(
            StringsR.plurals.watch_streak_user_notice_milestone_reached,
            mapOf("system-msg" to AnnotationSpanArgType.Bold),
            count,
            displayName.orEmpty(),
            NumberFormat.getInstance(Locale.getDefault()).format(count)
        )
    }

    /**
     * A redemption without input has no user message, so messageSpan is null and only the system
     * line is shown. It has no message id or click dispatcher.
     */
    fun createNoInputRewardRedeemedNoticeItem(redemption: Redemption, rewardIconUrl: String?): ChatAdapterItem {
        val pointIcon = createRewardPointIcon(rewardIconUrl)
        val title = annotationSpanHelper.createAnnotatedSpannable(
            StringsR.string.reward_redemption_notice_without_input,
            mapOf("reward-icon" to pointIcon),
            redemption.user.displayName,
            redemption.reward.title,
            NumberFormat.getInstance(Locale.getDefault()).format(redemption.reward.cost)
        )
        return UserNoticeRecyclerItem(
            userId = redemption.user.id,
            timeStampInSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()),
            messageSpan = null,
            systemMessageSpan = chatMessageSpanFactory.textSpannable(
                context,
                title
            ),
            noticeConfig = UserNoticeConfig.GenericNotice()
        )
    }

    /**
     * Blank or null URLs fall back to the bundled crystal-ball drawable. Any other value is loaded
     * remotely. Both are tagged as Reward media.
     */
    private fun createRewardPointIcon(rewardIconUrl: String?): AnnotationSpanArgType {
        return if (rewardIconUrl.isNullOrBlank()) {
            AnnotationSpanArgType.LocalImage(PointsR.drawable.ic_crystal_ball, MediaSpan.Type.Reward)
        } else {
            AnnotationSpanArgType.RemoteImage(rewardIconUrl, MediaSpan.Type.Reward)
        }
    }

    /**
     * Shared by reward-with-input notices. It renders the delegate's message with links and
     * mentions enabled, uses the given title as the system line in the text_alt_2 colour, and
     * copies the author, timestamp and deleted state from the delegate.
     */
    private fun createUserNoticeRecyclerItem(
        delegate: ChatMessageDelegate,
        nameColor: Int,
        channelId: Int,
        listener: IClickableUsernameSpanListener?,
        messageId: String?,
        backgroundColor: Int?,
        titleSpannable: Spanned,
        chatItemClickEventDispatcher: EventDispatcher<ChatItemClickEvent>,
        followerEmotes: Set<EmoteModel.WithOwner>
    ): ChatAdapterItem {
        val chatMessageSpan = chatMessageSpanFactory.createChatMessageSpanGroup(
            context,
            delegate,
            true,
            true,
            { nameColor },
            channelId,
            listener,
            null,
            webViewSourceTrackingParam = WebViewSource.Chat,
            id = messageId,
            backgroundColor = backgroundColor,
            dispatcher = chatItemClickEventDispatcher,
            followerEmotes = followerEmotes,
            parsedEmotesHelper = cheermotesProvider.getCachedCheermotesHelper(channelId)
        )
        return UserNoticeRecyclerItem(
            userId = delegate.userId,
            timeStampInSeconds = delegate.timestampSeconds,
            messageSpan = chatMessageSpan.mergedSpan,
            noticeConfig = UserNoticeConfig.GenericNotice(systemMessageTextColor = CoreR.color.text_alt_2),
            systemMessageSpan = titleSpannable,
            clickEventDispatcher = chatItemClickEventDispatcher,
            messageId = messageId,
            rawMessage = chatMessageSpan.messageSpan?.toString(),
            hasBeenDeleted = delegate.isDeleted
        )
    }

    /**
     * A reward-gift notice. The trigger type picks the sentence plural and icon, and the when
     * covers all three trigger types with no else branch. The title is pluralised by
     * totalRewardCount, and the sentence by usersSelectedCount with the buyer's name.
     */
    fun createRewardGiftMessageItem(notice: ChatRewardGiftNotice, userNoticeAccentColor: Int?): UserNoticeRecyclerItem {
        val (messagePluralResId, imageResId) = when (notice.triggerType) {
            RewardGiftTriggerType.Bits -> Pair(StringsR.plurals.megacommerce_notice_message_cheer, CoreR.drawable.ic_bits)
            RewardGiftTriggerType.Sub -> Pair(StringsR.plurals.megacommerce_notice_message_sub, CoreR.drawable.ic_subscribe_button_star_filled)
            RewardGiftTriggerType.SubGift -> Pair(StringsR.plurals.megacommerce_notice_message_gift, CoreR.drawable.ic_gift)
        }

        val username = DisplayNameFormatter.internationalizedDisplayName(
            context,
            notice.chatMessage.userInfo.displayName,
            notice.chatMessage.userInfo.userName
        )
        // The count serves both as the plural quantity and as the format argument.
        val titleString = context.resources.getQuantityString(
            StringsR.plurals.megacommerce_notice_title,
            notice.totalRewardCount,
            notice.totalRewardCount
        )
        // Both strings go through toHtmlSpanned, so markup in the resources is rendered as
        // styling.
        val title = titleString.toHtmlSpanned()

        val userNoticeString = context.resources.getQuantityString(
            messagePluralResId,
            notice.usersSelectedCount,
            username,
            notice.usersSelectedCount
        )
        val userNoticeTitleSpannable = userNoticeString.toHtmlSpanned()

        // Here the sentence fills messageSpan and the title fills systemMessageSpan, the reverse
        // of where the other notices place their main text.
        return UserNoticeRecyclerItem(
            userId = notice.chatMessage.userInfo.userId,
            timeStampInSeconds = notice.chatMessage.timestamp,
            messageSpan = userNoticeTitleSpannable,
            noticeConfig = UserNoticeConfig.SpecialNotice(
                creatorColor = userNoticeAccentColor,
                noticeIconId = imageResId
            ),
            systemMessageSpan = title
        )
    }

    /**
     * A charity-donation notice. The amount is formatted with its currency symbol, and the donor
     * name is bold in the accent colour. There is no system line.
     */
    fun createDonationMessageItem(notice: CharityDonationNotice, accentColor: Int?): UserNoticeRecyclerItem {
        val username = DisplayNameFormatter.internationalizedDisplayName(
            context,
            notice.chatMessage.userInfo.displayName,
            notice.chatMessage.userInfo.userName
        )
        // minorUnits is passed as null, and notice.amount is handed over unchanged.
        val amount = currencyDisplayHelper.getFormattedPriceWithSymbol(
            amount = notice.amount,
            minorUnits = null,
            currencyCode = notice.currencyCode
        )
        val spannable = annotationSpanHelper.createAnnotatedSpannable(
            textRes = StringsR.string.chat_user_notice_donation_event,
            annotationSpanArgTypeMap = mutableMapOf(
                "username" to AnnotationSpanArgType.ForegroundColorBold(
                    accentColor ?: ContextCompat.getColor(context, CoreR.color.special_user_notice_accent)
                ),
                "donated" to AnnotationSpanArgType.Bold
            ),
            username,
            amount,
            notice.charityName
        )
        return UserNoticeRecyclerItem(
            userId = notice.chatMessage.userInfo.userId,
            timeStampInSeconds = notice.chatMessage.timestamp,
            messageSpan = spannable,
            noticeConfig = UserNoticeConfig.SpecialNotice(
                creatorColor = accentColor,
                noticeIconId = CoreR.drawable.ic_charity
            )
        )
    }

    /**
     * A shoutout notice. The target's creator colour is parsed from hex and falls back to the
     * default accent, and that same resolved colour is used for both the span and creatorColor.
     */
    fun createShoutoutNoticeItem(notice: LiveChatPubSubEvent.Shoutout): ChatAdapterItem {
        val accentColor = colorUtil.parseCreatorColorHex(colorHexCode = notice.targetCreatorColorHex) ?: ContextCompat.getColor(context, CoreR.color.special_user_notice_accent)
        val spannable = annotationSpanHelper.createAnnotatedSpannable(
            textRes = StringsR.string.shoutout_notice_body_text,
            annotationSpanArgTypeMap = mapOf(
                "target" to AnnotationSpanArgType.ForegroundColor(accentColor)
            ),
            notice.targetDisplayName
        )
        return UserNoticeRecyclerItem(
            userId = notice.liveChannelId,
            timeStampInSeconds = notice.startedAtTimeSec,
            messageSpan = spannable,
            noticeConfig = UserNoticeConfig.SpecialNotice(
                creatorColor = accentColor,
                noticeIconId = CoreR.drawable.ic_megaphone
            ),
            systemMessageSpan = context.getString(StringsR.string.shoutout_notice_title).toHtmlSpanned()
        )
    }

    /**
     * An extension-generated message. The creator lambda renders it with the extension's chat
     * colour, links and mentions enabled and no follower emotes. rawMessage is the merged span's
     * text, whereas createChatMessageItem uses messageSpan.
     */
    fun createExtensionGeneratedMessageItem(
        channelId: Int,
        extensionMessage: ExtensionMessageKt,
        usernameClickListener: IClickableUsernameSpanListener?
    ): ChatAdapterItem {
        val spannableCreator =
            { context: Context ->
                val chatMessage = chatMessageSpanFactory.createChatMessageSpanGroup(
                    context,
                    extensionMessage.chatMessage,
                    hasClickableLink = true,
                    hasChatMentions = true,
                    nameColorResolver = { extensionMessage.chatColor },
                    channelId = channelId,
                    listener = usernameClickListener,
                    followerEmotes = emptySet(),
                    parsedEmotesHelper = cheermotesProvider.getCachedCheermotesHelper(
                        channelId
                    )
                )

                chatMessage.mergedSpan
            }
        return MessageRecyclerItem.create(
            messageSpanCreator = spannableCreator,
            rawMessage = spannableCreator(context).toString(),
            messageTimestamp = extensionMessage.chatMessage.timestampSeconds
        )
    }

    /**
     * The main chat message item. The span group is built lazily through messageSpanProvider, once
     * per call of the creator and once more for rawMessage. Each build constructs a new span
     * group.
     */
    fun createChatMessageItem(
        chatMessageInfo: ChatMessageInterface,
        hasClickableLinks: Boolean,
        hasChatMentions: Boolean,
        nameColorResolver: (Context) -> Int?,
        channelId: Int,
        usernameClickListener: IClickableUsernameSpanListener?,
        urlClickListener: TwitchUrlSpanClickListener?,
        webViewSource: WebViewSource,
        messageId: String?,
        hasModAccess: Boolean,
        isTts: StringResource? = null,
        chatFiltersSettings: ChatFiltersSettings? = null,
        chatItemClickEventDispatcher: EventDispatcher<ChatItemClickEvent>,
        followerEmotes: Set<EmoteModel.WithOwner>,
        messageClickEventDispatcher: EventDispatcher<ChatMessageClickedEvents>? = null,
        showTimestamp: Boolean = false
    ): ChatAdapterItem {
        // One list is created per item and handed to every build of its span group, so all renders
        // of this item share it.
        val screenNameReservedEmotes = mutableListOf<String>()

        val messageSpanProvider = { cntxt: Context ->
            chatMessageSpanFactory.createChatMessageSpanGroup(
                cntxt,
                chatMessageInfo,
                hasClickableLinks,
                hasChatMentions,
                nameColorResolver,
                channelId,
                usernameClickListener,
                urlClickListener,
                webViewSource,
                messageId,
                chatFiltersSettings = if (!hasModAccess) chatFiltersSettings else null,
                dispatcher = chatItemClickEventDispatcher,
                screennameReservedEmotes = screenNameReservedEmotes,
                followerEmotes = followerEmotes,
                parsedEmotesHelper = cheermotesProvider.getCachedCheermotesHelper(channelId),
                showTimestamp = showTimestamp,
                createdByTts = isTts != null
            )
        }
        return MessageRecyclerItem.create(
            messageId = messageId,
            authorUserId = chatMessageInfo.userId,
            username = chatMessageInfo.userName,
            displayName = chatMessageInfo.displayName,
            messageTimestamp = chatMessageInfo.timestampSeconds,
            messageSpanCreator = { messageSpanProvider(it).mergedSpan },
            hasModAccess = hasModAccess,
            hasBeenDeleted = chatMessageInfo.isDeleted,
            rawMessage = messageSpanProvider(context).messageSpan?.toString(),
            clickEventDispatcher = chatItemClickEventDispatcher,
            messageClickEventDispatcher = messageClickEventDispatcher,
            messageHeader = isTts
        )
    }

    /**
     * Whisper previews render without links, mentions or a cheermote helper. Channel id 0 is
     * passed because no channel applies.
     */
    fun createWhisperPreviewSpan(chatMessageInfo: ChatMessageInterface, color: Int, isHighlighted: Boolean): Spanned {
        return chatMessageSpanFactory.createChatMessageSpanGroup(
            context,
            chatMessageInfo,
            hasClickableLink = false,
            hasChatMentions = false,
            nameColorResolver = { color },
            channelId = 0,
            isHighlighted = isHighlighted,
            followerEmotes = emptySet()
        ).mergedSpan
    }

    /**
     * Comment spans keep links and mentions and are tagged with WebViewSource.Other instead of
     * Chat.
     */
    fun createChommentSpan(chommentModelDelegate: ChatMessageInterface, color: Int, channelId: Int): Spanned {
        return chatMessageSpanFactory.createChatMessageSpanGroup(
            context,
            chommentModelDelegate,
            hasClickableLink = true,
            hasChatMentions = true,
            nameColorResolver = { color },
            channelId = channelId,
            webViewSourceTrackingParam = WebViewSource.Other,
            followerEmotes = emptySet(),
            parsedEmotesHelper = cheermotesProvider.getCachedCheermotesHelper(channelId)
        ).mergedSpan
    }

    /**
     * Floating messages take their name colour from the user's ARGB value narrowed to Int, or 0
     * when it is absent. Messages whose type is exactly "highlighted-message" get the
     * twitch_purple colour resource id as background, and all others get none.
     */
    fun createFloatingChatMessage(chatMessageInfo: ChatMessageInfo, channelId: Int, followerEmotes: Set<EmoteModel.WithOwner>): Spanned {
        val chatMessageInterface = ChatMessageDelegate(chatMessageInfo)
        return chatMessageSpanFactory.createChatMessageSpanGroup(
            context,
            chatMessageInterface,
            hasClickableLink = false,
            hasChatMentions = true,
            nameColorResolver = { chatMessageInfo.userInfo.nameColorARGB?.toInt() ?: 0 },
            channelId = channelId,
            backgroundColor = if (chatMessageInfo.messageType == "highlighted-message") UiKitR.color.twitch_purple else null,
            followerEmotes = followerEmotes,
            parsedEmotesHelper = cheermotesProvider.getCachedCheermotesHelper(channelId)
        ).mergedSpan
    }

    /**
     * History messages render with mentions but no clickable links, no background and no follower
     * emotes. The name colour is the fixed value supplied.
     */
    fun createChatHistoryMessage(chatHistoryMessage: ChatHistoryMessage, nameColor: Int, channelId: Int): Spanned {
        return chatMessageSpanFactory.createChatMessageSpanGroup(
            context,
            chatHistoryMessage,
            hasClickableLink = false,
            hasChatMentions = true,
            nameColorResolver = { nameColor },
            channelId = channelId,
            backgroundColor = null,
            followerEmotes = emptySet(),
            parsedEmotesHelper = cheermotesProvider.getCachedCheermotesHelper(channelId)
        ).mergedSpan
    }

    /**
     * Disposes the current subscription but leaves the reference in place. A later setupBitsObject
     * disposes it again before replacing it.
     */
    fun onDestroy() {
        cheermotesProviderDisposable?.dispose()
    }

    /**
     * Disposes any earlier subscription first, so switching channels never leaves two cheermote
     * streams alive. Success responses are ignored here, because builders read cheermotes through
     * getCachedCheermotesHelper instead.
     */
    fun setupBitsObject(channelId: Int) {
        cheermotesProviderDisposable?.dispose()
        cheermotesProviderDisposable = cheermotesProvider.subscribeForChannelId(channelId)
            .async()
            .subscribe(
                { response ->
                    when (response) {
                        is CheermotesResponse.Error -> {
                            // Failures can arrive either as an Error response inside the stream or
                            // as a stream error. Both are only logged, and nothing is retried.
                            Logger.e("Error fetching Cheermotes", response.throwable)
                        }
                        is CheermotesResponse.Success -> {}
                    }
                },
                {
                    Logger.e("Error fetching Cheermotes", it)
                },
                {}
            )
    }
}
