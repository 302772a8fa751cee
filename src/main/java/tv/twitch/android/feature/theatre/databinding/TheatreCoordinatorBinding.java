/*
 * Binds the theatre coordinator layout to typed fields, so callers use final references instead of
 * repeated findViewById calls. inflate builds R.layout.theatre_coordinator and passes its root to
 * bind, optionally adding it to a parent first. bind looks up each required child by id beneath
 * the root and wraps the bottom sheet include in its own binding. It then hands every reference to
 * the private constructor, where the root also serves as theatreRootContainer. If any id is
 * absent, bind throws a NullPointerException naming that resource, and no binding is returned.
 */
package tv.twitch.android.feature.theatre.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.feature.theatre.R;
import tv.twitch.android.shared.display.ads.DisplayAdContainer;
import tv.twitch.android.shared.ui.elements.databinding.BottomSheetBehaviorCoordinatorLayoutBinding;
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget;

/**
 * Immutable holder of the views in one inflated theatre coordinator hierarchy; the only ways to
 * obtain one are inflate and bind, because the constructor is private and every field is final and
 * assigned exactly once there.
 */
public final class TheatreCoordinatorBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as theatreRootContainer, since bind casts the root
   * once and passes it for both parameters.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adAppInstallContainer;

  @NonNull
  public final FrameLayout adPausedOverlayContainer;

  @NonNull
  public final FrameLayout adsMetadataContainer;

  @NonNull
  public final FrameLayout audioAdsContainer;

  /**
   * Held as a nested binding rather than a view: bind finds the view with this id and delegates to
   * BottomSheetBehaviorCoordinatorLayoutBinding.bind, so the included layout's own children are
   * reached through this object.
   */
  @NonNull
  public final BottomSheetBehaviorCoordinatorLayoutBinding bottomSheetBehaviorCoordinatorLayout;

  @NonNull
  public final FrameLayout celebrationsOverlayContainer;

  @NonNull
  public final FrameLayout channelskinsContainer;

  /**
   * Guideline and Barrier fields are ConstraintLayout helper views that position sibling children
   * rather than draw content; they are still required, so a layout without them makes bind fail
   * like any other missing view.
   */
  @NonNull
  public final Guideline chatGuideline;

  @NonNull
  public final FrameLayout chatModeSnackbar;

  @NonNull
  public final FrameLayout chatOverlayContainer;

  @NonNull
  public final FrameLayout chatViewContainer;

  @NonNull
  public final FrameLayout chatWrapper;

  /**
   * Typed as the custom NetworkImageWidget, so the view carrying coordinator_thumbnail must be
   * that class or a subclass, or bind's assignment fails with a ClassCastException.
   */
  @NonNull
  public final NetworkImageWidget coordinatorThumbnail;

  @NonNull
  public final Barrier displayContainersBelowPlayerBarrier;

  @NonNull
  public final FrameLayout metadataBelowPlayerContainer;

  @NonNull
  public final FrameLayout metadataContainer;

  @NonNull
  public final Barrier metadataContainersBarrierTop;

  @NonNull
  public final Barrier metadataContainersBelowPlayerBarrier;

  @NonNull
  public final FrameLayout noPlaybackOverlayContainer;

  @NonNull
  public final ImageView noPlaybackOverlayIcon;

  @NonNull
  public final Barrier oneChatBottomBarrier;

  @NonNull
  public final Guideline oneChatKeyboardGuideline;

  @NonNull
  public final Barrier oneChatMessageInputBottomBarrier;

  @NonNull
  public final FrameLayout oneChatMessageInputViewContainer;

  @NonNull
  public final FrameLayout oneChatOverlayContainer;

  @NonNull
  public final FrameLayout pbypPlayerContainer;

  /**
   * Declared as plain View, so any view class with the player_background id satisfies bind; only
   * the types of the other fields constrain the layout.
   */
  @NonNull
  public final View playerBackground;

  @NonNull
  public final FrameLayout playerDebugStatsContainer;

  @NonNull
  public final FrameLayout playerOverlayContainer;

  @NonNull
  public final FrameLayout playerPane;

  @NonNull
  public final FrameLayout privateCalloutsContainer;

  /**
   * The two DisplayAdContainer fields carry a custom view type; findChildViewById returns a
   * generic type that is cast at assignment, so a view of another class under this id throws a
   * ClassCastException rather than yielding null.
   */
  @NonNull
  public final DisplayAdContainer skyscraperStreamDisplayAdsContainer;

  @NonNull
  public final FrameLayout skyscraperStreamDisplayAdsDsaContainer;

  @NonNull
  public final FrameLayout sponsoredStreamContainer;

  @NonNull
  public final DisplayAdContainer streamDisplayAdsContainer;

  @NonNull
  public final FrameLayout streamDisplayAdsDsaContainer;

  @NonNull
  public final FrameLayout theatreErrorContainer;

  @NonNull
  public final FrameLayout theatreOverlayContainer;

  @NonNull
  public final FrameLayout theatreOverlaySubscribeButtonContainer;

  /**
   * Never looked up by id: ViewBindings.findChildViewById searches only beneath the root, so the
   * root itself is supplied here by casting it in bind.
   */
  @NonNull
  public final ConstraintLayout theatreRootContainer;

  @NonNull
  public final FrameLayout turboUpsellContainer;

  @NonNull
  public final FrameLayout widgetContainer;

  private TheatreCoordinatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adAppInstallContainer, @NonNull FrameLayout adPausedOverlayContainer,
      @NonNull FrameLayout adsMetadataContainer, @NonNull FrameLayout audioAdsContainer,
      @NonNull BottomSheetBehaviorCoordinatorLayoutBinding bottomSheetBehaviorCoordinatorLayout,
      @NonNull FrameLayout celebrationsOverlayContainer, @NonNull FrameLayout channelskinsContainer,
      @NonNull Guideline chatGuideline, @NonNull FrameLayout chatModeSnackbar,
      @NonNull FrameLayout chatOverlayContainer, @NonNull FrameLayout chatViewContainer,
      @NonNull FrameLayout chatWrapper, @NonNull NetworkImageWidget coordinatorThumbnail,
      @NonNull Barrier displayContainersBelowPlayerBarrier,
      @NonNull FrameLayout metadataBelowPlayerContainer, @NonNull FrameLayout metadataContainer,
      @NonNull Barrier metadataContainersBarrierTop,
      @NonNull Barrier metadataContainersBelowPlayerBarrier,
      @NonNull FrameLayout noPlaybackOverlayContainer, @NonNull ImageView noPlaybackOverlayIcon,
      @NonNull Barrier oneChatBottomBarrier, @NonNull Guideline oneChatKeyboardGuideline,
      @NonNull Barrier oneChatMessageInputBottomBarrier,
      @NonNull FrameLayout oneChatMessageInputViewContainer,
      @NonNull FrameLayout oneChatOverlayContainer, @NonNull FrameLayout pbypPlayerContainer,
      @NonNull View playerBackground, @NonNull FrameLayout playerDebugStatsContainer,
      @NonNull FrameLayout playerOverlayContainer, @NonNull FrameLayout playerPane,
      @NonNull FrameLayout privateCalloutsContainer,
      @NonNull DisplayAdContainer skyscraperStreamDisplayAdsContainer,
      @NonNull FrameLayout skyscraperStreamDisplayAdsDsaContainer,
      @NonNull FrameLayout sponsoredStreamContainer,
      @NonNull DisplayAdContainer streamDisplayAdsContainer,
      @NonNull FrameLayout streamDisplayAdsDsaContainer,
      @NonNull FrameLayout theatreErrorContainer, @NonNull FrameLayout theatreOverlayContainer,
      @NonNull FrameLayout theatreOverlaySubscribeButtonContainer,
      @NonNull ConstraintLayout theatreRootContainer, @NonNull FrameLayout turboUpsellContainer,
      @NonNull FrameLayout widgetContainer) {
    this.rootView = rootView;
    this.adAppInstallContainer = adAppInstallContainer;
    this.adPausedOverlayContainer = adPausedOverlayContainer;
    this.adsMetadataContainer = adsMetadataContainer;
    this.audioAdsContainer = audioAdsContainer;
    this.bottomSheetBehaviorCoordinatorLayout = bottomSheetBehaviorCoordinatorLayout;
    this.celebrationsOverlayContainer = celebrationsOverlayContainer;
    this.channelskinsContainer = channelskinsContainer;
    this.chatGuideline = chatGuideline;
    this.chatModeSnackbar = chatModeSnackbar;
    this.chatOverlayContainer = chatOverlayContainer;
    this.chatViewContainer = chatViewContainer;
    this.chatWrapper = chatWrapper;
    this.coordinatorThumbnail = coordinatorThumbnail;
    this.displayContainersBelowPlayerBarrier = displayContainersBelowPlayerBarrier;
    this.metadataBelowPlayerContainer = metadataBelowPlayerContainer;
    this.metadataContainer = metadataContainer;
    this.metadataContainersBarrierTop = metadataContainersBarrierTop;
    this.metadataContainersBelowPlayerBarrier = metadataContainersBelowPlayerBarrier;
    this.noPlaybackOverlayContainer = noPlaybackOverlayContainer;
    this.noPlaybackOverlayIcon = noPlaybackOverlayIcon;
    this.oneChatBottomBarrier = oneChatBottomBarrier;
    this.oneChatKeyboardGuideline = oneChatKeyboardGuideline;
    this.oneChatMessageInputBottomBarrier = oneChatMessageInputBottomBarrier;
    this.oneChatMessageInputViewContainer = oneChatMessageInputViewContainer;
    this.oneChatOverlayContainer = oneChatOverlayContainer;
    this.pbypPlayerContainer = pbypPlayerContainer;
    this.playerBackground = playerBackground;
    this.playerDebugStatsContainer = playerDebugStatsContainer;
    this.playerOverlayContainer = playerOverlayContainer;
    this.playerPane = playerPane;
    this.privateCalloutsContainer = privateCalloutsContainer;
    this.skyscraperStreamDisplayAdsContainer = skyscraperStreamDisplayAdsContainer;
    this.skyscraperStreamDisplayAdsDsaContainer = skyscraperStreamDisplayAdsDsaContainer;
    this.sponsoredStreamContainer = sponsoredStreamContainer;
    this.streamDisplayAdsContainer = streamDisplayAdsContainer;
    this.streamDisplayAdsDsaContainer = streamDisplayAdsDsaContainer;
    this.theatreErrorContainer = theatreErrorContainer;
    this.theatreOverlayContainer = theatreOverlayContainer;
    this.theatreOverlaySubscribeButtonContainer = theatreOverlaySubscribeButtonContainer;
    this.theatreRootContainer = theatreRootContainer;
    this.turboUpsellContainer = turboUpsellContainer;
    this.widgetContainer = widgetContainer;
  }

  /**
   * Narrows ViewBinding.getRoot's View return type to ConstraintLayout, which is valid because
   * bind casts the root to that class before construction.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the XML root's layout_* attributes have no parent
   * to generate LayoutParams from; the caller must set LayoutParams when adding the root
   * somewhere.
   */
  @NonNull
  public static TheatreCoordinatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, otherwise the addView
   * call throws a NullPointerException after inflation has already happened.
   */
  @NonNull
  public static TheatreCoordinatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the call returns the layout's own root, not the parent;
    // the parent still supplies LayoutParams, and attaching is done by hand just below.
    View root = inflater.inflate(R.layout.theatre_coordinator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the optional addView, so if a required view is missing the exception is thrown
    // while the new root is already a child of parent.
    return bind(root);
  }

  /**
   * Accepts an already inflated root, for example one created by a fragment or an adapter, and
   * checks each required id in a fixed order before building the binding.
   */
  @NonNull
  public static TheatreCoordinatorBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, once control leaves the block through a break, this variable
    // still holds the id of the lookup that failed and can be turned into the error message.
    int id;
    // Labeled block used as a single failure exit: every null result breaks to the code after the
    // block, and only a run in which every lookup succeeds reaches the return inside it.
    missingId: {
      // Lookups run in alphabetical order of id and stop at the first miss, so only one id is
      // reported; if both chat_wrapper and widget_container were absent, the message would name
      // chat_wrapper.
      id = R.id.ad_app_install_container;
      FrameLayout adAppInstallContainer = ViewBindings.findChildViewById(rootView, id);
      if (adAppInstallContainer == null) {
        break missingId;
      }

      id = R.id.ad_paused_overlay_container;
      FrameLayout adPausedOverlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (adPausedOverlayContainer == null) {
        break missingId;
      }

      id = R.id.ads_metadata_container;
      FrameLayout adsMetadataContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsMetadataContainer == null) {
        break missingId;
      }

      id = R.id.audio_ads_container;
      FrameLayout audioAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioAdsContainer == null) {
        break missingId;
      }

      // Looked up as a plain View because its binding, not the view, is what gets stored; the null
      // check here still reports this id if the include itself is absent.
      id = R.id.bottom_sheet_behavior_coordinator_layout;
      View bottomSheetBehaviorCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetBehaviorCoordinatorLayout == null) {
        break missingId;
      }
      // Failures inside the nested bind are not caught here; they leave this method directly and
      // skip the missingId message built at the end.
      BottomSheetBehaviorCoordinatorLayoutBinding binding_bottomSheetBehaviorCoordinatorLayout = BottomSheetBehaviorCoordinatorLayoutBinding.bind(bottomSheetBehaviorCoordinatorLayout);

      id = R.id.celebrations_overlay_container;
      FrameLayout celebrationsOverlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (celebrationsOverlayContainer == null) {
        break missingId;
      }

      id = R.id.channelskins_container;
      FrameLayout channelskinsContainer = ViewBindings.findChildViewById(rootView, id);
      if (channelskinsContainer == null) {
        break missingId;
      }

      id = R.id.chat_guideline;
      Guideline chatGuideline = ViewBindings.findChildViewById(rootView, id);
      if (chatGuideline == null) {
        break missingId;
      }

      id = R.id.chat_mode_snackbar;
      FrameLayout chatModeSnackbar = ViewBindings.findChildViewById(rootView, id);
      if (chatModeSnackbar == null) {
        break missingId;
      }

      id = R.id.chat_overlay_container;
      FrameLayout chatOverlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatOverlayContainer == null) {
        break missingId;
      }

      id = R.id.chat_view_container;
      FrameLayout chatViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatViewContainer == null) {
        break missingId;
      }

      id = R.id.chat_wrapper;
      FrameLayout chatWrapper = ViewBindings.findChildViewById(rootView, id);
      if (chatWrapper == null) {
        break missingId;
      }

      // NetworkImageWidget is a custom view; as with the other typed lookups, the target type is
      // inferred from the assignment, and the cast happens on the result.
      id = R.id.coordinator_thumbnail;
      NetworkImageWidget coordinatorThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorThumbnail == null) {
        break missingId;
      }

      id = R.id.display_containers_below_player_barrier;
      Barrier displayContainersBelowPlayerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (displayContainersBelowPlayerBarrier == null) {
        break missingId;
      }

      id = R.id.metadata_below_player_container;
      FrameLayout metadataBelowPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (metadataBelowPlayerContainer == null) {
        break missingId;
      }

      id = R.id.metadata_container;
      FrameLayout metadataContainer = ViewBindings.findChildViewById(rootView, id);
      if (metadataContainer == null) {
        break missingId;
      }

      id = R.id.metadata_containers_barrier_top;
      Barrier metadataContainersBarrierTop = ViewBindings.findChildViewById(rootView, id);
      if (metadataContainersBarrierTop == null) {
        break missingId;
      }

      id = R.id.metadata_containers_below_player_barrier;
      Barrier metadataContainersBelowPlayerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (metadataContainersBelowPlayerBarrier == null) {
        break missingId;
      }

      id = R.id.no_playback_overlay_container;
      FrameLayout noPlaybackOverlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (noPlaybackOverlayContainer == null) {
        break missingId;
      }

      id = R.id.no_playback_overlay_icon;
      ImageView noPlaybackOverlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (noPlaybackOverlayIcon == null) {
        break missingId;
      }

      id = R.id.one_chat_bottom_barrier;
      Barrier oneChatBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (oneChatBottomBarrier == null) {
        break missingId;
      }

      id = R.id.one_chat_keyboard_guideline;
      Guideline oneChatKeyboardGuideline = ViewBindings.findChildViewById(rootView, id);
      if (oneChatKeyboardGuideline == null) {
        break missingId;
      }

      id = R.id.one_chat_message_input_bottom_barrier;
      Barrier oneChatMessageInputBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (oneChatMessageInputBottomBarrier == null) {
        break missingId;
      }

      id = R.id.one_chat_message_input_view_container;
      FrameLayout oneChatMessageInputViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (oneChatMessageInputViewContainer == null) {
        break missingId;
      }

      id = R.id.one_chat_overlay_container;
      FrameLayout oneChatOverlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (oneChatOverlayContainer == null) {
        break missingId;
      }

      id = R.id.pbyp_player_container;
      FrameLayout pbypPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pbypPlayerContainer == null) {
        break missingId;
      }

      // Unlike the other lookups, this one requests a plain View, so no cast can fail for it; only
      // a missing id leads to the break.
      id = R.id.player_background;
      View playerBackground = ViewBindings.findChildViewById(rootView, id);
      if (playerBackground == null) {
        break missingId;
      }

      id = R.id.player_debug_stats_container;
      FrameLayout playerDebugStatsContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerDebugStatsContainer == null) {
        break missingId;
      }

      id = R.id.player_overlay_container;
      FrameLayout playerOverlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlayContainer == null) {
        break missingId;
      }

      id = R.id.player_pane;
      FrameLayout playerPane = ViewBindings.findChildViewById(rootView, id);
      if (playerPane == null) {
        break missingId;
      }

      id = R.id.private_callouts_container;
      FrameLayout privateCalloutsContainer = ViewBindings.findChildViewById(rootView, id);
      if (privateCalloutsContainer == null) {
        break missingId;
      }

      // Skyscraper and standard display ad containers are looked up separately along with their
      // dsa FrameLayouts, so all four ids must exist even if a screen shows only one variant.
      id = R.id.skyscraper_stream_display_ads_container;
      DisplayAdContainer skyscraperStreamDisplayAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (skyscraperStreamDisplayAdsContainer == null) {
        break missingId;
      }

      id = R.id.skyscraper_stream_display_ads_dsa_container;
      FrameLayout skyscraperStreamDisplayAdsDsaContainer = ViewBindings.findChildViewById(rootView, id);
      if (skyscraperStreamDisplayAdsDsaContainer == null) {
        break missingId;
      }

      id = R.id.sponsored_stream_container;
      FrameLayout sponsoredStreamContainer = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredStreamContainer == null) {
        break missingId;
      }

      id = R.id.stream_display_ads_container;
      DisplayAdContainer streamDisplayAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (streamDisplayAdsContainer == null) {
        break missingId;
      }

      id = R.id.stream_display_ads_dsa_container;
      FrameLayout streamDisplayAdsDsaContainer = ViewBindings.findChildViewById(rootView, id);
      if (streamDisplayAdsDsaContainer == null) {
        break missingId;
      }

      id = R.id.theatre_error_container;
      FrameLayout theatreErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (theatreErrorContainer == null) {
        break missingId;
      }

      id = R.id.theatre_overlay_container;
      FrameLayout theatreOverlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (theatreOverlayContainer == null) {
        break missingId;
      }

      id = R.id.theatre_overlay_subscribe_button_container;
      FrameLayout theatreOverlaySubscribeButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (theatreOverlaySubscribeButtonContainer == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; any other class throws a
      // ClassCastException here, after all earlier lookups have already succeeded, and it is not
      // reported through missingId.
      ConstraintLayout theatreRootContainer = (ConstraintLayout) rootView;

      // Lookups resume after the root cast so the alphabetical order of the remaining ids,
      // turbo_upsell_container and then widget_container, is kept.
      id = R.id.turbo_upsell_container;
      FrameLayout turboUpsellContainer = ViewBindings.findChildViewById(rootView, id);
      if (turboUpsellContainer == null) {
        break missingId;
      }

      id = R.id.widget_container;
      FrameLayout widgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetContainer == null) {
        break missingId;
      }

      // The root is cast again and passed as both rootView and theatreRootContainer, giving the
      // two fields the same object; the argument order must match the constructor's parameter list
      // exactly, since many neighbours share the FrameLayout type and a swap would still compile.
      return new TheatreCoordinatorBinding((ConstraintLayout) rootView, adAppInstallContainer,
          adPausedOverlayContainer, adsMetadataContainer, audioAdsContainer,
          binding_bottomSheetBehaviorCoordinatorLayout, celebrationsOverlayContainer,
          channelskinsContainer, chatGuideline, chatModeSnackbar, chatOverlayContainer,
          chatViewContainer, chatWrapper, coordinatorThumbnail, displayContainersBelowPlayerBarrier,
          metadataBelowPlayerContainer, metadataContainer, metadataContainersBarrierTop,
          metadataContainersBelowPlayerBarrier, noPlaybackOverlayContainer, noPlaybackOverlayIcon,
          oneChatBottomBarrier, oneChatKeyboardGuideline, oneChatMessageInputBottomBarrier,
          oneChatMessageInputViewContainer, oneChatOverlayContainer, pbypPlayerContainer,
          playerBackground, playerDebugStatsContainer, playerOverlayContainer, playerPane,
          privateCalloutsContainer, skyscraperStreamDisplayAdsContainer,
          skyscraperStreamDisplayAdsDsaContainer, sponsoredStreamContainer,
          streamDisplayAdsContainer, streamDisplayAdsDsaContainer, theatreErrorContainer,
          theatreOverlayContainer, theatreOverlaySubscribeButtonContainer, theatreRootContainer,
          turboUpsellContainer, widgetContainer);
    }
    // Reached only through a break; getResourceName turns the failed int id into its
    // package:type/entry name, so a missing widget_container shows up in the message with a
    // readable name ending in id/widget_container.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers of bind and inflate
    // never receive a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
