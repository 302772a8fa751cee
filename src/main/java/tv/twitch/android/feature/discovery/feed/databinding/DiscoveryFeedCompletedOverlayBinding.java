/*
 * Holds typed references to the views of an already-inflated completed-overlay layout whose root
 * is a RelativeLayout. bind() looks up ten child views by resource id inside that tree. It either
 * builds the binding with all ten or throws, naming the first id it could not find. Callers then
 * read the public final fields directly. Nothing is inflated here, so the view tree must exist
 * before bind() is called.
 */
package tv.twitch.android.feature.discovery.feed.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.primitives.Button;
import tv.twitch.android.core.ui.kit.primitives.avatar.Avatar;
import tv.twitch.android.core.ui.kit.primitives.statusindicator.ContentTypeIndicator;
import tv.twitch.android.core.ui.kit.principles.typography.BodySmall;
import tv.twitch.android.core.ui.kit.principles.typography.Footnote;
import tv.twitch.android.core.ui.kit.principles.typography.SubtitleExtraSmall;
import tv.twitch.android.core.ui.kit.principles.typography.TitleDefault;
import tv.twitch.android.feature.discovery.feed.R;

public final class DiscoveryFeedCompletedOverlayBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(), typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BodySmall categoryText;

  @NonNull
  public final Avatar channelAvatar;

  @NonNull
  public final TitleDefault channelName;

  @NonNull
  public final ContentTypeIndicator contentTypeIndicator;

  @NonNull
  public final Button followButton;

  @NonNull
  public final ImageView partnerBadge;

  @NonNull
  public final SubtitleExtraSmall streamTitle;

  @NonNull
  public final FrameLayout tagsContainer;

  @NonNull
  public final Footnote viewerCountLabel;

  @NonNull
  public final Button watchButton;

  /**
   * The constructor is private, so instances come only from bind(), which passes a non-null view
   * for every field.
   */
  private DiscoveryFeedCompletedOverlayBinding(@NonNull RelativeLayout rootView,
      @NonNull BodySmall categoryText, @NonNull Avatar channelAvatar,
      @NonNull TitleDefault channelName, @NonNull ContentTypeIndicator contentTypeIndicator,
      @NonNull Button followButton, @NonNull ImageView partnerBadge,
      @NonNull SubtitleExtraSmall streamTitle, @NonNull FrameLayout tagsContainer,
      @NonNull Footnote viewerCountLabel, @NonNull Button watchButton) {
    this.rootView = rootView;
    this.categoryText = categoryText;
    this.channelAvatar = channelAvatar;
    this.channelName = channelName;
    this.contentTypeIndicator = contentTypeIndicator;
    this.followButton = followButton;
    this.partnerBadge = partnerBadge;
    this.streamTitle = streamTitle;
    this.tagsContainer = tagsContainer;
    this.viewerCountLabel = viewerCountLabel;
    this.watchButton = watchButton;
  }

  /**
   * Returns the same view that was passed to bind(), already cast to RelativeLayout.
   */
  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryFeedCompletedOverlayBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it still names the view
    // that was not found.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below. Only when
    // all ten views are found does control reach the return. Lookups run in a fixed order, so if
    // several views are absent the message names the earliest one. For example, with both
    // channel_name and watch_button missing, the exception cites channel_name.
    missingId: {
      id = R.id.category_text;
      BodySmall categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.channel_avatar;
      Avatar channelAvatar = ViewBindings.findChildViewById(rootView, id);
      if (channelAvatar == null) {
        break missingId;
      }

      id = R.id.channel_name;
      TitleDefault channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.content_type_indicator;
      ContentTypeIndicator contentTypeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (contentTypeIndicator == null) {
        break missingId;
      }

      id = R.id.follow_button;
      Button followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.partner_badge;
      ImageView partnerBadge = ViewBindings.findChildViewById(rootView, id);
      if (partnerBadge == null) {
        break missingId;
      }

      id = R.id.stream_title;
      SubtitleExtraSmall streamTitle = ViewBindings.findChildViewById(rootView, id);
      if (streamTitle == null) {
        break missingId;
      }

      id = R.id.tags_container;
      FrameLayout tagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagsContainer == null) {
        break missingId;
      }

      id = R.id.viewer_count_label;
      Footnote viewerCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (viewerCountLabel == null) {
        break missingId;
      }

      id = R.id.watch_button;
      Button watchButton = ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout without a check. A root of another type throws
      // ClassCastException here, not the NullPointerException used for missing children.
      return new DiscoveryFeedCompletedOverlayBinding((RelativeLayout) rootView, categoryText,
          channelAvatar, channelName, contentTypeIndicator, followButton, partnerBadge, streamTitle,
          tagsContainer, viewerCountLabel, watchButton);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id is not known to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
