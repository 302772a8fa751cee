/*
 * Binds a ConstraintLayout holding two badges, each made of a Group, an ImageView container, a
 * network image widget and a footnote text. SubscriberBadgeSectionBinding finds this layout under
 * the shared background id and calls its bind as part of its own bind. bind looks up the eight ids
 * in a fixed order and builds the binding through the private constructor, or throws naming the
 * first id that is absent.
 */
package tv.twitch.android.shared.subscriptions.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.Footnote;
import tv.twitch.android.shared.subscriptions.R;
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget;

public final class SubscriberBadgeSectionNotSubbedBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group firstBadge;

  /**
   * Typed as ImageView, unlike the containers in SubscriberBadgeSectionNotSubbedNoBgBinding, which
   * are plain Views; if the view with this id is not an ImageView, bind throws ClassCastException.
   */
  @NonNull
  public final ImageView firstBadgeContainer;

  @NonNull
  public final NetworkImageWidget firstBadgeImage;

  @NonNull
  public final Footnote firstBadgeText;

  @NonNull
  public final Group secondBadge;

  @NonNull
  public final ImageView secondBadgeContainer;

  @NonNull
  public final NetworkImageWidget secondBadgeImage;

  @NonNull
  public final Footnote secondBadgeText;

  private SubscriberBadgeSectionNotSubbedBgBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group firstBadge, @NonNull ImageView firstBadgeContainer,
      @NonNull NetworkImageWidget firstBadgeImage, @NonNull Footnote firstBadgeText,
      @NonNull Group secondBadge, @NonNull ImageView secondBadgeContainer,
      @NonNull NetworkImageWidget secondBadgeImage, @NonNull Footnote secondBadgeText) {
    this.rootView = rootView;
    this.firstBadge = firstBadge;
    this.firstBadgeContainer = firstBadgeContainer;
    this.firstBadgeImage = firstBadgeImage;
    this.firstBadgeText = firstBadgeText;
    this.secondBadge = secondBadge;
    this.secondBadgeContainer = secondBadgeContainer;
    this.secondBadgeImage = secondBadgeImage;
    this.secondBadgeText = secondBadgeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriberBadgeSectionNotSubbedBgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids such as first_badge are also looked up by SubscriberBadgeSectionBadgeProgressBinding;
      // findChildViewById searches only under the rootView it is given, so each binding finds the
      // views in its own subtree.
      id = R.id.first_badge;
      Group firstBadge = ViewBindings.findChildViewById(rootView, id);
      if (firstBadge == null) {
        break missingId;
      }

      id = R.id.first_badge_container;
      ImageView firstBadgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstBadgeContainer == null) {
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

      id = R.id.second_badge_container;
      ImageView secondBadgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondBadgeContainer == null) {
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

      return new SubscriberBadgeSectionNotSubbedBgBinding((ConstraintLayout) rootView, firstBadge,
          firstBadgeContainer, firstBadgeImage, firstBadgeText, secondBadge, secondBadgeContainer,
          secondBadgeImage, secondBadgeText);
    }
    // Builds the message from the id left by the failed lookup; a missing second_badge_text, for
    // example, is reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
