/*
 * Holds typed references to a ConstraintLayout subtree made of a progress bar and two badges, each
 * badge being a Group plus an image widget and a footnote text. SubscriberBadgeSectionBinding gets
 * an instance by calling this bind on its progress child. Instances come only from bind, which
 * looks up all seven children by id and passes them to the private constructor. The fields are
 * final, so a binding always points at the views found when bind ran. If any id is absent, bind
 * stops at that id and throws, naming it.
 */
package tv.twitch.android.shared.subscriptions.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.Footnote;
import tv.twitch.android.shared.subscriptions.R;
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget;

public final class SubscriberBadgeSectionBadgeProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar badgeProgressBar;

  /**
   * A ConstraintLayout Group applies its visibility to the views whose ids it references in the
   * layout.
   */
  @NonNull
  public final Group firstBadge;

  @NonNull
  public final NetworkImageWidget firstBadgeImage;

  @NonNull
  public final Footnote firstBadgeText;

  @NonNull
  public final Group secondBadge;

  @NonNull
  public final NetworkImageWidget secondBadgeImage;

  @NonNull
  public final Footnote secondBadgeText;

  private SubscriberBadgeSectionBadgeProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar badgeProgressBar, @NonNull Group firstBadge,
      @NonNull NetworkImageWidget firstBadgeImage, @NonNull Footnote firstBadgeText,
      @NonNull Group secondBadge, @NonNull NetworkImageWidget secondBadgeImage,
      @NonNull Footnote secondBadgeText) {
    this.rootView = rootView;
    this.badgeProgressBar = badgeProgressBar;
    this.firstBadge = firstBadge;
    this.firstBadgeImage = firstBadgeImage;
    this.firstBadgeText = firstBadgeText;
    this.secondBadge = secondBadge;
    this.secondBadgeImage = secondBadgeImage;
    this.secondBadgeText = secondBadgeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriberBadgeSectionBadgeProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.badge_progress_bar;
      ProgressBar badgeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (badgeProgressBar == null) {
        break missingId;
      }

      id = R.id.first_badge;
      Group firstBadge = ViewBindings.findChildViewById(rootView, id);
      if (firstBadge == null) {
        break missingId;
      }

      id = R.id.first_badge_image;
      NetworkImageWidget firstBadgeImage = ViewBindings.findChildViewById(rootView, id);
      if (firstBadgeImage == null) {
        break missingId;
      }

      id = R.id.first_badge_text;
      Footnote firstBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (firstBadgeText == null) {
        break missingId;
      }

      id = R.id.second_badge;
      Group secondBadge = ViewBindings.findChildViewById(rootView, id);
      if (secondBadge == null) {
        break missingId;
      }

      id = R.id.second_badge_image;
      NetworkImageWidget secondBadgeImage = ViewBindings.findChildViewById(rootView, id);
      if (secondBadgeImage == null) {
        break missingId;
      }

      id = R.id.second_badge_text;
      Footnote secondBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (secondBadgeText == null) {
        break missingId;
      }

      // The cast assumes this layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after every child was found.
      return new SubscriberBadgeSectionBadgeProgressBinding((ConstraintLayout) rootView,
          badgeProgressBar, firstBadge, firstBadgeImage, firstBadgeText, secondBadge,
          secondBadgeImage, secondBadgeText);
    }
    // id holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
