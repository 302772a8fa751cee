/*
 * Renders the chat identity settings screen from a State: it shows an identity preview, badge
 * rows, two toggle rows and three grids, for global badges, channel badges and name colors. Each
 * render call hides the loading spinner and rewrites every section from that one State. The grid
 * adapters come separately through setAdapters. User actions go back out as Events through
 * pushEvent. Toggle listeners are detached before their checked value is set, so rendering does
 * not push events of its own. The State, BadgeRow and Event classes compare field by field through
 * hand-written equals and hashCode.
 */
package tv.twitch.android.shared.chat.settings.identity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Group
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.SpanCountStrategy
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.resources.R.drawable
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.chat.BadgeModel
import tv.twitch.android.shared.chat.settings.R
import tv.twitch.android.shared.chat.settings.models.ChatAppearanceViewModel
import tv.twitch.android.shared.chat.settings.viewutil.IdentityPreviewUtil
import tv.twitch.android.shared.ui.elements.GlideHelper
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.NoContentConfig

/**
 * The default root is inflated with no parent and is not attached, so whoever builds this delegate
 * decides where the view is placed.
 */
class ChatIdentityViewDelegate constructor(
    context: Context,
    root: View = LayoutInflater.from(context).inflate(
        R.layout.chat_identity_view,
        null,
        false
    )
) : RxViewDelegate<ChatIdentityViewDelegate.State, ChatIdentityViewDelegate.Event>(
    context,
    root
) {

    private val loadingContainer: ViewGroup = findView(R.id.loading_spinner_container)
    private val contentContainer: ViewGroup = findView(R.id.content_container)
    private val contentHeader: ViewGroup = findView(R.id.content_header)
    private val identityPreview: TextView = findView(R.id.chat_identity_preview_name)
    private val identityText: TextView = findView(R.id.identity_text)
    private val channelBadgeText: TextView = findView(R.id.channel_badge_text)
    private val closeButton: ImageView = findView(R.id.close_button)

    /**
     * Each holder looks up its title, subtitle and icon or toggle inside its own container, so the
     * included rows can reuse the same child ids.
     */
    private val emptyBadgeRow = BadgeRowViewHolder(R.id.empty_badge_row)
    private val subBadgeRow = BadgeRowViewHolder(R.id.sub_badge_row)
    private val roleBadgeRow = BadgeRowViewHolder(R.id.role_badge_row)
    private val subFlairRow = ToggleRowViewHolder(R.id.sub_flair_toggle_row)

    private val customBadgeGroup: Group = findView(R.id.custom_badges)
    private val customBadgeGridTitle: TextView = findView(R.id.custom_badge_grid_title)
    private val customBadgeRow = ToggleRowViewHolder(R.id.custom_badge_toggle_row)

    /**
     * These grids are built while the object is constructed, so root must already be inflated.
     * Each grid's view is moved into its placeholder container.
     */
    private val globalBadgeGridDelegate =
        createGridListViewDelegate(root, context, R.id.grid_global_badges)
    private val customBadgeGridDelegate =
        createGridListViewDelegate(root, context, R.id.grid_custom_badges)
    private val nameColorGridDelegate =
        createGridListViewDelegate(root, context, R.id.grid_name_colors)

    /**
     * Only the close button is wired once here. The toggle listeners are set again on every render
     * because they capture values from the current state.
     */
    init {
        closeButton.setOnClickListener {
            pushEvent(Event.CloseClicked)
        }
    }

    /**
     * Any call to render means the data has loaded: the spinner is hidden and the content and
     * header are shown before the sections are filled in.
     */
    override fun render(state: State) {
        loadingContainer.visibility = View.GONE
        contentContainer.visibility = View.VISIBLE
        contentHeader.visibility = View.VISIBLE
        globalBadgeGridDelegate.setNoResultsVisible(!state.globalBadgesAvailable)

        // The group of custom-badge views follows whether the channel has badges, and the grid
        // with its title follows whether they are enabled.
        customBadgeGroup.visibilityForBoolean(state.channelBadgesAvailable)
        setCustomGridVisibility(state.channelBadgesEnabled)

        identityText.text = context.getString(string.identity_explainer, state.channelName)
        channelBadgeText.text = state.channelBadgeExplainerText.getString(context)

        // The preview text can hold image spans, so GlideHelper is given the spanned text and the
        // TextView before that text is assigned.
        val identityPreview = IdentityPreviewUtil.getIdentityPreview(state.chatAppearanceModel)
        GlideHelper.loadImagesFromSpanned(context, identityPreview, this.identityPreview)
        this.identityPreview.text = identityPreview

        setupNoResultsRow(state.globalBadgesAvailable)
        setupRoleBadgeRow(state.roleBadgeRow)
        setupSubBadgeRow(state.subBadgeRow)

        setupCustomBadgeToggleRow(state)
        setupFlairToggleRow(state.subFlairSwitchAvailable, state.subFlairHidden)
    }

    /**
     * Forwarding the configuration change lets each grid work out its column count again for the
     * new width.
     */
    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        globalBadgeGridDelegate.onConfigurationChanged()
        customBadgeGridDelegate.onConfigurationChanged()
        nameColorGridDelegate.onConfigurationChanged()
    }

    /**
     * Without this call the grids have no adapters and show no items. It does not depend on render
     * and can be called before or after it.
     */
    fun setAdapters(
        globalBadgeAdapter: TwitchAdapter,
        channelBadgeAdapter: TwitchAdapter,
        nameColorAdapter: TwitchAdapter
    ) {
        globalBadgeGridDelegate.setAdapter(globalBadgeAdapter)
        customBadgeGridDelegate.setAdapter(channelBadgeAdapter)
        nameColorGridDelegate.setAdapter(nameColorAdapter)
    }

    /**
     * The grid and its title are always shown or hidden together. This is called from render and
     * from the toggle listener, so the grid reacts at once, before any new state comes back.
     */
    private fun setCustomGridVisibility(visible: Boolean) {
        customBadgeGridDelegate.setVisible(visible)
        customBadgeGridTitle.visibilityForBoolean(visible)
    }

    private fun createGridListViewDelegate(
        view: View,
        context: Context,
        id: Int
    ): ContentListViewDelegate {
        // The column count comes from the badge item width dimension, not from a fixed number.
        val listViewDelegateConfig =
            ListViewDelegateConfig.custom(null, SpanCountStrategy.MaxItemWidth(R.dimen.chat_settings_badge_item_width))
        val gridContainer = view.findViewById<ViewGroup>(id)
        val inflater = LayoutInflater.from(context)
        return ContentListViewDelegate.createCustom(
            inflater,
            gridContainer,
            listViewDelegateConfig,
            NoContentConfig.createDefaultConfig(context),
            customRecyclerIdConfig = ContentListViewDelegate.CustomRecyclerIdConfig(
                R.layout.wrapped_recyclerview_content_list,
                R.id.wrapped_content_list_recycler
            )
        ).also {
            // The created list view is taken out of any parent it already has and placed into the
            // grid container.
            it.removeFromParentAndAddTo(gridContainer)
        }
    }

    /**
     * This row is always shown. When row is null the icon is not activated, it keeps the star
     * drawable and the subtitle reads as unsubscribed. When row is present, the star is set first
     * and then the badge image URL is loaded into the same icon.
     */
    private fun setupSubBadgeRow(row: BadgeRow?) {
        subBadgeRow.title.setText(string.sub_badge_title)
        subBadgeRow.icon.setImageResource(drawable.ic_sub_star)
        subBadgeRow.icon.isActivated = row != null
        subBadgeRow.subTitle.text = row?.subtitle?.getString(context)
            ?: context.getString(string.sub_badge_subtitle_unsubbed)
        row?.apply { subBadgeRow.icon.setImageURL(imageUrl) }
    }

    /**
     * When row is null only the container is hidden. The title, icon and subtitle keep whatever an
     * earlier render put there.
     */
    private fun setupRoleBadgeRow(row: BadgeRow?) {
        row?.also {
            roleBadgeRow.title.setText(string.role_badge_title)
            roleBadgeRow.icon.setImageURL(it.imageUrl)
            roleBadgeRow.icon.isActivated = true
            roleBadgeRow.subTitle.text = it.subtitle.getString(context)
        }

        roleBadgeRow.container.visibilityForBoolean(row != null)
    }

    /**
     * Removing the listener before setting isChecked stops the change made by render from pushing
     * a UseCustomBadgeToggled event. The new listener captures channelId and defaultCustomBadge
     * from this state, so a later tap reports the values of the last render.
     */
    private fun setupCustomBadgeToggleRow(state: State) {
        customBadgeRow.title.setText(string.custom_badge_title)
        customBadgeRow.subTitle.text =
            context.getString(string.custom_badge_explainer, state.channelName)
        customBadgeRow.container.visibilityForBoolean(state.channelBadgesAvailable)
        customBadgeRow.toggle.setOnCheckedChangeListener(null)
        customBadgeRow.toggle.isChecked = state.channelBadgesEnabled
        customBadgeRow.toggle.setOnCheckedChangeListener { _, isChecked ->
            pushEvent(
                Event.UseCustomBadgeToggled(
                    isChecked,
                    state.channelId,
                    state.defaultCustomBadge
                )
            )
            setCustomGridVisibility(isChecked)
        }
    }

    /**
     * The switch shows hidden: checked means flair is hidden. The listener is cleared first so
     * setting it here pushes no HideSubBadgeFlairToggled event.
     */
    private fun setupFlairToggleRow(available: Boolean, hidden: Boolean) {
        subFlairRow.title.setText(string.sub_flair_title)
        subFlairRow.subTitle.setText(string.sub_flair_explainer)
        subFlairRow.container.visibilityForBoolean(available)
        subFlairRow.toggle.setOnCheckedChangeListener(null)
        subFlairRow.toggle.isChecked = hidden
        subFlairRow.toggle.setOnCheckedChangeListener { _, isChecked ->
            pushEvent(Event.HideSubBadgeFlairToggled(isChecked))
        }
    }

    /**
     * The empty row has no title. It is shown only when globalBadgesAvailable is false, and the
     * same flag also drives the grid's no-results view in render.
     */
    private fun setupNoResultsRow(available: Boolean) {
        emptyBadgeRow.title.visibility = View.GONE
        emptyBadgeRow.icon.setImageResource(drawable.ic_sparkle_placeholder_badge)
        emptyBadgeRow.subTitle.setText(string.global_badge_no_badges)
        emptyBadgeRow.container.visibilityForBoolean(!available)
    }

    /*
        ViewDelegate types
    */

    class BadgeRow(val imageUrl: String, val subtitle: StringResource) {

        /**
         * Two rows are equal only when both imageUrl and subtitle match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BadgeRow) return false
            if (imageUrl != other.imageUrl) return false
            if (subtitle != other.subtitle) return false
            return true
        }

        /**
         * Combines the two field hashes with the multiplier 31, so equal rows give equal hashes.
         */
        override fun hashCode(): Int {
            var result = imageUrl.hashCode()
            result = 31 * result + subtitle.hashCode()
            return result
        }

        override fun toString(): String {
            return "BadgeRow(imageUrl=$imageUrl, subtitle=$subtitle)"
        }
    }

    /**
     * Holds everything render needs. channelBadgesAvailable controls whether the custom-badge
     * section appears at all, and channelBadgesEnabled controls whether its grid is shown.
     */
    class State(
        val channelId: String,
        val channelName: String,
        val chatAppearanceModel: ChatAppearanceViewModel,
        val channelBadgeExplainerText: StringResource,
        val subFlairSwitchAvailable: Boolean,
        val subFlairHidden: Boolean,
        val globalBadgesAvailable: Boolean,
        val channelBadgesAvailable: Boolean,
        val channelBadgesEnabled: Boolean,
        val defaultCustomBadge: BadgeModel?,
        val roleBadgeRow: BadgeRow?,
        val subBadgeRow: BadgeRow?
    ) : ViewDelegateState {

        /**
         * Equality checks all twelve fields, so two states built from the same values compare
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is State) return false
            if (channelId != other.channelId) return false
            if (channelName != other.channelName) return false
            if (chatAppearanceModel != other.chatAppearanceModel) return false
            if (channelBadgeExplainerText != other.channelBadgeExplainerText) return false
            if (subFlairSwitchAvailable != other.subFlairSwitchAvailable) return false
            if (subFlairHidden != other.subFlairHidden) return false
            if (globalBadgesAvailable != other.globalBadgesAvailable) return false
            if (channelBadgesAvailable != other.channelBadgesAvailable) return false
            if (channelBadgesEnabled != other.channelBadgesEnabled) return false
            if (defaultCustomBadge != other.defaultCustomBadge) return false
            if (roleBadgeRow != other.roleBadgeRow) return false
            if (subBadgeRow != other.subBadgeRow) return false
            return true
        }

        /**
         * Nullable fields add 0 when they are null. For example, two states that differ only in
         * one null row and a row whose hash is 0 get the same hash but are still unequal.
         */
        override fun hashCode(): Int {
            var result = channelId.hashCode()
            result = 31 * result + channelName.hashCode()
            result = 31 * result + chatAppearanceModel.hashCode()
            result = 31 * result + channelBadgeExplainerText.hashCode()
            result = 31 * result + subFlairSwitchAvailable.hashCode()
            result = 31 * result + subFlairHidden.hashCode()
            result = 31 * result + globalBadgesAvailable.hashCode()
            result = 31 * result + channelBadgesAvailable.hashCode()
            result = 31 * result + channelBadgesEnabled.hashCode()
            result = 31 * result + (defaultCustomBadge?.hashCode() ?: 0)
            result = 31 * result + (roleBadgeRow?.hashCode() ?: 0)
            result = 31 * result + (subBadgeRow?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "State(channelId=$channelId, channelName=$channelName, chatAppearanceModel=$chatAppearanceModel, channelBadgeExplainerText=$channelBadgeExplainerText, subFlairSwitchAvailable=$subFlairSwitchAvailable, subFlairHidden=$subFlairHidden, globalBadgesAvailable=$globalBadgesAvailable, channelBadgesAvailable=$channelBadgesAvailable, channelBadgesEnabled=$channelBadgesEnabled, defaultCustomBadge=$defaultCustomBadge, roleBadgeRow=$roleBadgeRow, subBadgeRow=$subBadgeRow)"
        }
    }

    /**
     * Every event sent from this view is one of the three subtypes below.
     */
    sealed class Event : ViewDelegateEvent {
        /**
         * A singleton with no data, pushed by the close button.
         */
        object CloseClicked : Event()
        /**
         * Carries the new switch position together with the channel id and default badge captured
         * from the State at the last render.
         */
        class UseCustomBadgeToggled(
            val enabled: Boolean,
            val channelId: String,
            val badge: BadgeModel?
        ) : Event() {

            /**
             * Equal when the switch position, channel id and badge all match. A null badge is
             * equal only to another null badge.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is UseCustomBadgeToggled) return false
                if (enabled != other.enabled) return false
                if (channelId != other.channelId) return false
                if (badge != other.badge) return false
                return true
            }

            override fun hashCode(): Int {
                var result = enabled.hashCode()
                result = 31 * result + channelId.hashCode()
                result = 31 * result + (badge?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "UseCustomBadgeToggled(" +
                    "enabled=$enabled, " +
                    "channelId=$channelId, " +
                    "badge=$badge" +
                    ")"
            }
        }

        /**
         * hidden is the switch position itself: true when the user has chosen to hide sub badge
         * flair.
         */
        class HideSubBadgeFlairToggled(val hidden: Boolean) : Event() {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is HideSubBadgeFlairToggled) return false
                if (hidden != other.hidden) return false
                return true
            }

            override fun hashCode(): Int {
                return hidden.hashCode()
            }

            override fun toString(): String {
                return "HideSubBadgeFlairToggled(hidden=$hidden)"
            }
        }
    }

    /**
     * An inner class so it can call the outer findView. It must be created after root exists, and
     * each property initializer here runs in order.
     */
    inner class BadgeRowViewHolder(id: Int) {
        val container: ViewGroup = findView(id)
        val title: TextView = container.findViewById(R.id.title)
        val subTitle: TextView = container.findViewById(R.id.subtitle)
        val icon: NetworkImageWidget = container.findViewById(R.id.icon)
    }

    /**
     * Same lookup as BadgeRowViewHolder, but with a SwitchCompat in place of the icon.
     */
    inner class ToggleRowViewHolder(id: Int) {
        val container: ViewGroup = findView(id)
        val title: TextView = container.findViewById(R.id.title)
        val subTitle: TextView = container.findViewById(R.id.subtitle)
        val toggle: SwitchCompat = container.findViewById(R.id.toggle)
    }
}
