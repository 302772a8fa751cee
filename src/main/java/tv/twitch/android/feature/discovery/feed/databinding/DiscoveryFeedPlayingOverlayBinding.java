/*
 * Binds the overlay shown over a playing feed item, together with the included indicators bar. It
 * holds the channel avatar, name, status and viewer count, the title, a partner badge, share and
 * overflow buttons, and frames for follow, tags and signals. Callers pass an already built view to
 * bind. bind walks the required child ids in a fixed order and throws an exception naming the
 * first missing one; otherwise it returns final references. The bar is bound in turn through
 * DiscoveryFeedOverlayIndicatorsBarBinding.bind and exposed as indicatorsBarLayout.
 */
package tv.twitch.android.feature.discovery.feed.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.primitives.ChannelStatusTextIndicator;
import tv.twitch.android.core.ui.kit.primitives.avatar.Avatar;
import tv.twitch.android.core.ui.kit.principles.typography.Body;
import tv.twitch.android.core.ui.kit.principles.typography.BodySmall;
import tv.twitch.android.core.ui.kit.principles.typography.TitleDefault;
import tv.twitch.android.feature.discovery.feed.R;

public final class DiscoveryFeedPlayingOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Avatar channelAvatar;

  @NonNull
  public final ChannelStatusTextIndicator channelStatusIndicator;

  @NonNull
  public final TitleDefault channelText;

  /**
   * The same object as rootView, taken from the cast root.
   */
  @NonNull
  public final ConstraintLayout discoveryFeedOverlayContainer;

  @NonNull
  public final FrameLayout explicitSignalsContainer;

  @NonNull
  public final FrameLayout followButtonContainer;

  /**
   * A nested holder built from the child found under indicators_bar_layout; its own fields reach
   * the footnotes, container and scroll view inside the bar.
   */
  @NonNull
  public final DiscoveryFeedOverlayIndicatorsBarBinding indicatorsBarLayout;

  @NonNull
  public final ImageButton overflowButton;

  @NonNull
  public final ImageView partnerBadge;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final LinearLayout statusContainer;

  @NonNull
  public final FrameLayout tagsContainer;

  @NonNull
  public final Body titleText;

  @NonNull
  public final BodySmall viewerCountText;

  private DiscoveryFeedPlayingOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull Avatar channelAvatar, @NonNull ChannelStatusTextIndicator channelStatusIndicator,
      @NonNull TitleDefault channelText,
      @NonNull ConstraintLayout discoveryFeedOverlayContainer,
      @NonNull FrameLayout explicitSignalsContainer,
      @NonNull FrameLayout followButtonContainer,
      @NonNull DiscoveryFeedOverlayIndicatorsBarBinding indicatorsBarLayout,
      @NonNull ImageButton overflowButton, @NonNull ImageView partnerBadge,
      @NonNull ImageButton shareButton, @NonNull LinearLayout statusContainer,
      @NonNull FrameLayout tagsContainer, @NonNull Body titleText,
      @NonNull BodySmall viewerCountText) {
    this.rootView = rootView;
    this.channelAvatar = channelAvatar;
    this.channelStatusIndicator = channelStatusIndicator;
    this.channelText = channelText;
    this.discoveryFeedOverlayContainer = discoveryFeedOverlayContainer;
    this.explicitSignalsContainer = explicitSignalsContainer;
    this.followButtonContainer = followButtonContainer;
    this.indicatorsBarLayout = indicatorsBarLayout;
    this.overflowButton = overflowButton;
    this.partnerBadge = partnerBadge;
    this.shareButton = shareButton;
    this.statusContainer = statusContainer;
    this.tagsContainer = tagsContainer;
    this.titleText = titleText;
    this.viewerCountText = viewerCountText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryFeedPlayingOverlayBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every null check share one throw: a break lands after the block with
    // id still set to the lookup that failed, so a missing share button reports R.id.share_button.
    missingId: {
      id = R.id.channel_avatar;
      Avatar channelAvatar = ViewBindings.findChildViewById(rootView, id);
      if (channelAvatar == null) {
        break missingId;
      }

      id = R.id.channel_status_indicator;
      ChannelStatusTextIndicator channelStatusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (channelStatusIndicator == null) {
        break missingId;
      }

      id = R.id.channel_text;
      TitleDefault channelText = ViewBindings.findChildViewById(rootView, id);
      if (channelText == null) {
        break missingId;
      }

      // findChildViewById searches below the root, not the root itself, so the overlay container
      // is the root cast directly; a root that is not a ConstraintLayout throws ClassCastException
      // here, after the first three lookups have passed.
      ConstraintLayout discoveryFeedOverlayContainer = (ConstraintLayout) rootView;

      id = R.id.explicit_signals_container;
      FrameLayout explicitSignalsContainer = ViewBindings.findChildViewById(rootView, id);
      if (explicitSignalsContainer == null) {
        break missingId;
      }

      id = R.id.follow_button_container;
      FrameLayout followButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (followButtonContainer == null) {
        break missingId;
      }

      id = R.id.indicators_bar_layout;
      // Looked up as a plain View; the indicators bar bind casts it to HorizontalScrollView and
      // searches its children, so a wrong type or a missing footnote fails inside that method and
      // is reported with that method's own missing id.
      View indicatorsBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorsBarLayout == null) {
        break missingId;
      }
      // The nested bar is bound before the remaining lookups, so its exception, if any, surfaces
      // before a missing overflow button or any later view would.
      DiscoveryFeedOverlayIndicatorsBarBinding bindingIndicatorsBarLayout = DiscoveryFeedOverlayIndicatorsBarBinding.bind(indicatorsBarLayout);

      id = R.id.overflow_button;
      ImageButton overflowButton = ViewBindings.findChildViewById(rootView, id);
      if (overflowButton == null) {
        break missingId;
      }

      id = R.id.partner_badge;
      ImageView partnerBadge = ViewBindings.findChildViewById(rootView, id);
      if (partnerBadge == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.status_container;
      LinearLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.tags_container;
      FrameLayout tagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagsContainer == null) {
        break missingId;
      }

      id = R.id.title_text;
      Body titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewer_count_text;
      BodySmall viewerCountText = ViewBindings.findChildViewById(rootView, id);
      if (viewerCountText == null) {
        break missingId;
      }

      // The root is cast again for rootView, the same object as discoveryFeedOverlayContainer.
      return new DiscoveryFeedPlayingOverlayBinding((ConstraintLayout) rootView, channelAvatar,
          channelStatusIndicator, channelText, discoveryFeedOverlayContainer,
          explicitSignalsContainer, followButtonContainer, bindingIndicatorsBarLayout,
          overflowButton, partnerBadge, shareButton, statusContainer, tagsContainer, titleText,
          viewerCountText);
    }
    // Reached only through a break, so id always names a view for which findChildViewById returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
