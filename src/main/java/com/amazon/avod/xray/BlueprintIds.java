/*
 * Lists the blueprint identifiers as enum constants, each paired with the exact string used for it
 * in JSON, and exposes that string through the NamedEnum contract. forValue maps a string back to
 * its constant by a linear scan of values(), comparing against the stored string, never the
 * constant name. A string that matches no constant yields null rather than an exception, so
 * callers must handle an unknown identifier. Constant names and their strings do not always follow
 * the same spelling, so lookups and output go through the string.
 */
package com.amazon.avod.xray;

import com.amazon.avod.util.json.NamedEnum;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Each constant's argument is the string that getValue returns and forValue matches.
 */
public enum BlueprintIds implements NamedEnum {
    XRAY_THREE_COLUMN_ITEM ("XrayThreeColumnItem"),
    XRAY_DETAIL_TITLE_UNLINKABLE_COLLECTION ("XrayDetailTitleUnlinkableCollection"),
    XRAY_QUICKVIEW_VIEW_ALL_BUTTON ("XrayQuickviewViewAllButton"),
    XRAY_HINTABLE_GRADIENT_ITEM ("XrayHintableGradientItem"),
    XRAY_DETAIL_INFO_CONTAINER ("XrayDetailInfoContainer"),
    XRAY_PLAY_HISTORY_ROUTE_MAP_SUB_ITEM ("XrayPlayHistoryRouteMapSubItem"),
    /**
     * Matching is exact, so the capitals in NFL matter: forValue("XrayNflShopButton") returns
     * null.
     */
    XRAY_NFL_SHOP_BUTTON ("XrayNFLShopButton"),
    XRAY_ONE_COLUMN_ITEM ("XrayOneColumnItem"),
    XRAY_PRODUCT_ITEM ("XrayProductItem"),
    XRAY_SCORECARD_COLUMN_HEADER_ITEM ("XrayScorecardColumnHeaderItem"),
    /**
     * Some strings carry no Xray prefix; they are matched the same way as the rest.
     */
    EXPANDABLE_TEXT ("ExpandableText"),
    XRAY_SCORECARD_COLUMN_ITEM ("XrayScorecardColumnItem"),
    XRAY_TITLED_IMAGE ("XrayTitledImage"),
    XRAY_TEXT_BUTTON ("XrayTextButton"),
    XRAY_SCOREBOARD_GAME_INFO ("XrayScoreboardGameInfo"),
    XRAY_DETAIL_TITLE_LINKED_ITEM ("XrayDetailTitleLinkedItem"),
    XRAY_DETAIL_TITLE_CONTAINER ("XrayDetailTitleContainer"),
    XRAY_NAVBAR_LINK_ITEM ("XrayNavbarLinkItem"),
    XRAY_GAME_LEADERS_ITEM ("XrayGameLeadersItem"),
    XRAY_TEAM_STAT_CENTERED_TERTIARY_HIGHLIGHTED ("XrayTeamStatCenteredTertiaryHighlighted"),
    XRAY_DISMISSIBLE_SNACK_BAR_CONTAINER ("XrayDismissibleSnackBarContainer"),
    XRAY_DETAIL_IMAGE_ITEM ("XrayDetailImageItem"),
    XRAY_HORIZONTAL_BAR_GRAPH ("XrayHorizontalBarGraph"),
    XRAY_COVER_TV_SHOW ("XrayCoverTvShow"),
    XRAY_PLAY_HISTORY_BUTTON_SUB_ITEM ("XrayPlayHistoryButtonSubItem"),
    CAROUSEL_CONTAINER ("CarouselContainer"),
    XRAY_MUSIC_ITEM ("XrayMusicItem"),
    XRAY_NAVBAR_LINK_ITEM_SELECTED ("XrayNavbarLinkItemSelected"),
    XRAY_STAT_ITEM_SUB_HEADER ("XrayStatItemSubHeader"),
    XRAY_TWO_COLUMN_ITEM ("XrayTwoColumnItem"),
    XRAY_PLAYER_STATISTIC ("XrayPlayerStatistic"),
    PARAGRAPH_TEXT ("ParagraphText"),
    /**
     * The string does not follow the constant name: forValue("XrayLiveTitleBoardComponent")
     * returns null, and only "XRaySportsTitleBoardInfoComponent", with its capital R, returns this
     * constant.
     */
    XRAY_LIVE_TITLE_BOARD_COMPONENT ("XRaySportsTitleBoardInfoComponent"),
    XRAY_TEAM_STAT_SECONDARY_HIGHLIGHTED ("XrayTeamStatSecondaryHighlighted"),
    XRAY_DETAIL_TITLE_SUBHEADER ("XrayDetailTitleSubheader"),
    XRAY_PERSON_QUICKVIEW_ITEM ("XrayPersonQuickviewItem"),
    VERTICAL_LAYOUT ("VerticalLayout"),
    XRAY_TITLED_DESCRIPTION ("XrayTitledDescription"),
    XRAY_PERSON_ITEM ("XrayPersonItem"),
    /**
     * The name has TEAMS but the string is singular, so forValue("XrayTeamStat") returns this
     * constant.
     */
    XRAY_TEAMS_STAT ("XrayTeamStat"),
    /**
     * Like the component entry above, the string uses the XRay spelling and the word Sports rather
     * than Live.
     */
    XRAY_LIVE_TITLE_BOARD ("XRaySportsTitleBoard"),
    XRAY_HEAD_TO_HEAD_NAVBAR ("XrayHeadToHeadNavbar"),
    XRAY_IMAGE_GALLERY_ITEM ("XrayImageGalleryItem"),
    XRAY_TITLED_PARAGRAPH_TEXT ("XrayTitledParagraphText"),
    XRAY_THREE_COLUMN_SUB_HEADER ("XrayThreeColumnSubHeader"),
    XRAY_IMAGE_TEXT_BUTTON ("XrayImageTextButton"),
    XRAY_BRANDING_IMAGE ("XrayBrandingImage"),
    VERTICALLY_SCROLLING ("VerticallyScrolling"),
    XRAY_EMPHASIZED_TEXT ("XrayEmphasizedText"),
    GRID ("Grid"),
    XRAY_PARAGRAPH_TEXT ("XrayParagraphText"),
    XRAY_GLOBAL_NAVIGATION ("XrayGlobalNavigation"),
    XRAY_QUICKVIEW_CONTAINER ("XrayQuickviewContainer"),
    XRAY_PLAY_HISTORY_REPLAY_BOOTH_SUB_ITEM ("XrayPlayHistoryReplayBoothSubItem"),
    LABELLED_COLLECTION ("LabelledCollection"),
    XRAY_MUSIC_QUICKVIEW_ITEM ("XrayMusicQuickviewItem"),
    XRAY_LIVE_HINTABLE_BUTTON ("XrayLiveHintableButton"),
    CAROUSEL_MINI_DETAILS ("CarouselMiniDetails"),
    XRAY_DETAIL_TITLE ("XrayDetailTitle"),
    XRAY_PRODUCT_QUICKVIEW_ITEM ("XrayProductQuickviewItem"),
    PHOTO_GALLERY_COLLECTION ("PhotoGalleryCollection"),
    XRAY_IMAGE_GRAPH_PROBABILITY_PERCENTAGE ("XrayImageGraphProbabilityPercentage"),
    XRAY_PLAYER_STAT_ITEM ("XrayPlayerStatItem"),
    XRAY_TWO_COLUMN_TABLE_ITEM ("XrayTwoColumnTableItem"),
    XRAY_TEAM_STAT_CENTERED_SECONDARY_HIGHLIGHTED ("XrayTeamStatCenteredSecondaryHighlighted"),
    XRAY_SCOREBOARD ("XrayScoreboard"),
    XRAY_TWO_COLUMN_SUBHEADER ("XrayTwoColumnSubheader"),
    XRAY_TRIVIA_ITEM ("XrayTriviaItem"),
    TEXT_BUTTON ("TextButton"),
    XRAY_SQUARE_DETAIL_IMAGE_ITEM ("XraySquareDetailImageItem"),
    XRAY_ONE_COLUMN_TABLE_ITEM ("XrayOneColumnTableItem"),
    XRAY_FACT_QUICKVIEW_ITEM ("XrayFactQuickviewItem"),
    XRAY_TAB_LINK_ITEM ("XrayTabLinkItem"),
    XRAY_DISMISSIBLE_CONTAINER ("XrayDismissibleContainer"),
    XRAY_CHECKABLE_ANSWER_ITEM ("XrayCheckableAnswerItem"),
    XRAY_DETAIL_TITLE_LINKABLE_COLLECTION ("XrayDetailTitleLinkableCollection"),
    XRAY_VIDEO_GALLERY_ITEM ("XrayVideoGalleryItem"),
    XRAY_LIVE_QUICKVIEW_VIEW_ALL_BUTTON ("XrayLiveQuickviewViewAllButton"),
    XRAY_HEAD_TO_HEAD_NAVBAR_LINK_ITEM ("XrayHeadToHeadNavbarLinkItem"),
    CAROUSEL ("Carousel"),
    HORIZONTAL_LAYOUT ("HorizontalLayout"),
    XRAY_DETAIL_TITLE_UNLINKED_ITEM ("XrayDetailTitleUnlinkedItem"),
    XRAY_SECTION ("XraySection"),
    XRAY_TEAM_STAT_TERTIARY_HIGHLIGHTED ("XrayTeamStatTertiaryHighlighted"),
    XRAY_SCENE_ITEM ("XraySceneItem"),
    XRAY_TEAM_STAT_CENTERED_SUBHEADER_ITEM ("XrayTeamStatCenteredSubheaderItem"),
    XRAY_PLAY_HISTORY_POP_UP_TOGGLE_BUTTON ("XrayPlayHistoryPopUpToggleButton"),
    XRAY_TEAM_ICON ("XrayTeamIcon"),
    COLLAPSIBLE_VERTICAL_LIST ("CollapsibleVerticalList"),
    DETAIL_TAB ("DetailTab"),
    XRAY_LITE_QUICKVIEW_VIEW_ALL_BUTTON ("XrayLiteQuickviewViewAllButton"),
    XRAY_BOLD_TEXT_BUTTON ("XrayBoldTextButton"),
    XRAY_HINTABLE_BUTTON ("XrayHintableButton"),
    XRAY_TWO_COLUMN_EXPANDABLE_IMAGE_TABLE_ITEM ("XrayTwoColumnExpandableImageTableItem"),
    XRAY_TAB_NAVBAR_LINK_ITEM ("XrayTabNavbarLinkItem"),
    XRAY_FORMATTED_PLAY_HISTORY_ITEM ("XrayFormattedPlayHistoryItem"),
    XRAY_TEAM_STAT_CENTERED ("XrayTeamStatCentered"),
    XRAY_LIVE_STAT_LIST ("XrayLiveStatList"),
    XRAY_PLAYER_ITEM ("XrayPlayerItem"),
    /**
     * The name reads TITLES while the string reads Titled; only "XrayTitledEmphasizedText" maps
     * here.
     */
    XRAY_TITLES_EMPHASIZED_TEXT ("XrayTitledEmphasizedText"),
    XRAY_EMPTY_COLLECTION_PLACEHOLDER_ITEM ("XrayEmptyCollectionPlaceholderItem"),
    XRAY_THREE_COLUMN_TABLE_ITEM ("XrayThreeColumnTableItem"),
    VERTICAL_LIST ("VerticalList"),
    XRAY_PLAY_HISTORY_ITEM ("XrayPlayHistoryItem"),
    XRAY_QUICKVIEW_CAROUSEL ("XrayQuickviewCarousel"),
    XRAY_TILE_NAVIGATION ("XrayTileNavigation"),
    XRAY_TEAMS_HEADER_ITEM ("XrayTeamsHeaderItem"),
    XRAY_COVER_MOVIE ("XrayCoverMovie"),
    /**
     * Declaration order sets each ordinal and the order forValue scans in, so if two constants
     * ever shared a string the first declared would win.
     */
    XRAY_MULTIPLE_CHOICE_QUESTION_ITEM ("XrayMultipleChoiceQuestionItem");

    /**
     * Set once in the constructor and never changed.
     */
    private final String strValue;

    /**
     * Constructor for enum BlueprintIds
     */
    private BlueprintIds(final String strValue) {
        this.strValue = strValue;
    }

    /**
     *  Retrieves the enum value
     */
    @Override
    @Nonnull
    public String getValue() {
        // Returns the stored string unchanged, so GRID.getValue() is "Grid", not the "GRID" that
        // name() would give.
        return strValue;
    }

    /**
     * Retrieves the enum from the string value.
     *
     * @param value string representing the enum value
     * @return enum based on the string representation
     */
    @Nullable
    public static BlueprintIds forValue(@Nonnull final String value) {
        // A null argument throws NullPointerException here instead of reaching the scan and
        // returning null.
        Preconditions.checkNotNull(value);

        // Each call builds a fresh values() array and checks the constants in order, so the cost
        // grows with the number of constants.
        for (final BlueprintIds each : BlueprintIds.values()) {
            // String.equals is case-sensitive: "grid" does not match GRID, whose string is "Grid".
            if (each.strValue.equals(value)) {
                return each;
            }
        }

        // Reached only when no constant's string equals the argument.
        return null;
    }
}
