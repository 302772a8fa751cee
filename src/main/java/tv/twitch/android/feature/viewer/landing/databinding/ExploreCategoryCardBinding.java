/*
 * Holds typed references to the views of a category card layout, so callers reach them as fields
 * instead of repeating id lookups. The static bind method is the only way to build an instance. It
 * checks each required child id under a given root in a fixed order, and the private constructor
 * stores what bind found. A missing child ends binding with an exception that names that id.
 */
package tv.twitch.android.feature.viewer.landing.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.primitives.ButtonIcon;
import tv.twitch.android.core.ui.kit.principles.typography.SubtitleExtraSmall;
import tv.twitch.android.core.ui.kit.principles.typography.TitleDefault;
import tv.twitch.android.feature.viewer.landing.R;
import tv.twitch.android.shared.ui.elements.image.AspectRatioMaintainingNetworkImageWidget;

public final class ExploreCategoryCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonIcon backButton;

  @NonNull
  public final AspectRatioMaintainingNetworkImageWidget boxArt;

  /**
   * Same object as rootView, because bind passes the root view for both; the card layout and
   * getRoot() are one view.
   */
  @NonNull
  public final ConstraintLayout categoryCard;

  @NonNull
  public final ButtonIcon categoryFollowButton;

  @NonNull
  public final TitleDefault categoryName;

  @NonNull
  public final SubtitleExtraSmall followerViewerCountText;

  @NonNull
  public final FrameLayout tagsContainer;

  private ExploreCategoryCardBinding(@NonNull ConstraintLayout rootView, @NonNull ButtonIcon backButton,
      @NonNull AspectRatioMaintainingNetworkImageWidget boxArt,
      @NonNull ConstraintLayout categoryCard, @NonNull ButtonIcon categoryFollowButton,
      @NonNull TitleDefault categoryName, @NonNull SubtitleExtraSmall followerViewerCountText,
      @NonNull FrameLayout tagsContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.boxArt = boxArt;
    this.categoryCard = categoryCard;
    this.categoryFollowButton = categoryFollowButton;
    this.categoryName = categoryName;
    this.followerViewerCountText = followerViewerCountText;
    this.tagsContainer = tagsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreCategoryCardBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when a break leaves the labeled block, it still holds the id
    // that was not found.
    int id;
    missingId: {
      id = R.id.back_button;
      ButtonIcon backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.box_art;
      AspectRatioMaintainingNetworkImageWidget boxArt = ViewBindings.findChildViewById(rootView, id);
      if (boxArt == null) {
        break missingId;
      }

      // The card is the root itself rather than a child, so it needs no lookup or null check. If
      // rootView is not a ConstraintLayout, this cast throws ClassCastException, but only after
      // back_button and box_art were both found.
      ConstraintLayout categoryCard = (ConstraintLayout) rootView;
      id = R.id.category_follow_button;
      ButtonIcon categoryFollowButton = ViewBindings.findChildViewById(rootView, id);
      if (categoryFollowButton == null) {
        break missingId;
      }

      id = R.id.category_name;
      TitleDefault categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.follower_viewer_count_text;
      SubtitleExtraSmall followerViewerCountText = ViewBindings.findChildViewById(rootView, id);
      if (followerViewerCountText == null) {
        break missingId;
      }

      id = R.id.tags_container;
      FrameLayout tagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagsContainer == null) {
        break missingId;
      }

      return new ExploreCategoryCardBinding((ConstraintLayout) rootView, backButton, boxArt,
          categoryCard, categoryFollowButton, categoryName, followerViewerCountText,
          tagsContainer);
    }
    // Reached only through a break. For example, with back_button and box_art present but
    // category_name absent, id is R.id.category_name, and the message carries that id's full
    // resource name, which ends in id/category_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
