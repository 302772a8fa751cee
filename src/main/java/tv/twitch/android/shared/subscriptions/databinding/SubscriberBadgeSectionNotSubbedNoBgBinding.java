/*
 * Binds a ConstraintLayout holding four badges, each made of a Group, a container view, a network
 * image widget and a BodySmall text, for sixteen children in all. SubscriberBadgeSectionBinding
 * reaches this layout through the no_background id and calls this bind during its own bind.
 * Fields, constructor parameters and lookups all run in the order first, fourth, second, third, so
 * code that passes or reads them by position must follow that order rather than the numeric one.
 * Instances come only from bind, which throws on the first id that is absent.
 */
package tv.twitch.android.shared.subscriptions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.BodySmall;
import tv.twitch.android.shared.subscriptions.R;
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget;

public final class SubscriberBadgeSectionNotSubbedNoBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group firstBadge;

  /**
   * Typed as a plain View, so any view class under this id is accepted; only the Group, image and
   * text fields carry a specific type.
   */
  @NonNull
  public final View firstBadgeContainer;

  @NonNull
  public final NetworkImageWidget firstBadgeImage;

  @NonNull
  public final BodySmall firstBadgeText;

  /**
   * The fourth badge's fields sit between the first and second badge's, both here and in the
   * constructor, matching the lookup order in bind.
   */
  @NonNull
  public final Group fourthBadge;

  @NonNull
  public final View fourthBadgeContainer;

  @NonNull
  public final NetworkImageWidget fourthBadgeImage;

  @NonNull
  public final BodySmall fourthBadgeText;

  @NonNull
  public final Group secondBadge;

  @NonNull
  public final View secondBadgeContainer;

  @NonNull
  public final NetworkImageWidget secondBadgeImage;

  @NonNull
  public final BodySmall secondBadgeText;

  @NonNull
  public final Group thirdBadge;

  @NonNull
  public final View thirdBadgeContainer;

  @NonNull
  public final NetworkImageWidget thirdBadgeImage;

  @NonNull
  public final BodySmall thirdBadgeText;

  /**
   * Parameters come in groups of four per badge (Group, container, image, text), in the badge
   * order first, fourth, second, third. Swapping two groups would still compile, because the types
   * repeat, but would wire the wrong views.
   */
  private SubscriberBadgeSectionNotSubbedNoBgBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group firstBadge, @NonNull View firstBadgeContainer,
      @NonNull NetworkImageWidget firstBadgeImage, @NonNull BodySmall firstBadgeText,
      @NonNull Group fourthBadge, @NonNull View fourthBadgeContainer,
      @NonNull NetworkImageWidget fourthBadgeImage, @NonNull BodySmall fourthBadgeText,
      @NonNull Group secondBadge, @NonNull View secondBadgeContainer,
      @NonNull NetworkImageWidget secondBadgeImage, @NonNull BodySmall secondBadgeText,
      @NonNull Group thirdBadge, @NonNull View thirdBadgeContainer,
      @NonNull NetworkImageWidget thirdBadgeImage, @NonNull BodySmall thirdBadgeText) {
    this.rootView = rootView;
    this.firstBadge = firstBadge;
    this.firstBadgeContainer = firstBadgeContainer;
    this.firstBadgeImage = firstBadgeImage;
    this.firstBadgeText = firstBadgeText;
    this.fourthBadge = fourthBadge;
    this.fourthBadgeContainer = fourthBadgeContainer;
    this.fourthBadgeImage = fourthBadgeImage;
    this.fourthBadgeText = fourthBadgeText;
    this.secondBadge = secondBadge;
    this.secondBadgeContainer = secondBadgeContainer;
    this.secondBadgeImage = secondBadgeImage;
    this.secondBadgeText = secondBadgeText;
    this.thirdBadge = thirdBadge;
    this.thirdBadgeContainer = thirdBadgeContainer;
    this.thirdBadgeImage = thirdBadgeImage;
    this.thirdBadgeText = thirdBadgeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriberBadgeSectionNotSubbedNoBgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_badge;
      Group firstBadge = ViewBindings.findChildViewById(rootView, id);
      if (firstBadge == null) {
        break missingId;
      }

      id = R.id.first_badge_container;
      View firstBadgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstBadgeContainer == null) {
        break missingId;
      }

      id = R.id.first_badge_image;
      NetworkImageWidget firstBadgeImage = ViewBindings.findChildViewById(rootView, id);
      if (firstBadgeImage == null) {
        break missingId;
      }

      id = R.id.first_badge_text;
      BodySmall firstBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (firstBadgeText == null) {
        break missingId;
      }

      // The fourth badge is checked second: if both second_badge and fourth_badge are missing, the
      // exception names fourth_badge, because its lookup runs first and breaks out.
      id = R.id.fourth_badge;
      Group fourthBadge = ViewBindings.findChildViewById(rootView, id);
      if (fourthBadge == null) {
        break missingId;
      }

      id = R.id.fourth_badge_container;
      View fourthBadgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (fourthBadgeContainer == null) {
        break missingId;
      }

      id = R.id.fourth_badge_image;
      NetworkImageWidget fourthBadgeImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthBadgeImage == null) {
        break missingId;
      }

      id = R.id.fourth_badge_text;
      BodySmall fourthBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (fourthBadgeText == null) {
        break missingId;
      }

      id = R.id.second_badge;
      Group secondBadge = ViewBindings.findChildViewById(rootView, id);
      if (secondBadge == null) {
        break missingId;
      }

      id = R.id.second_badge_container;
      View secondBadgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondBadgeContainer == null) {
        break missingId;
      }

      id = R.id.second_badge_image;
      NetworkImageWidget secondBadgeImage = ViewBindings.findChildViewById(rootView, id);
      if (secondBadgeImage == null) {
        break missingId;
      }

      id = R.id.second_badge_text;
      BodySmall secondBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (secondBadgeText == null) {
        break missingId;
      }

      // The third badge is checked last, so a layout missing only third_badge_text passes fifteen
      // lookups before failing on the sixteenth.
      id = R.id.third_badge;
      Group thirdBadge = ViewBindings.findChildViewById(rootView, id);
      if (thirdBadge == null) {
        break missingId;
      }

      id = R.id.third_badge_container;
      View thirdBadgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (thirdBadgeContainer == null) {
        break missingId;
      }

      id = R.id.third_badge_image;
      NetworkImageWidget thirdBadgeImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdBadgeImage == null) {
        break missingId;
      }

      id = R.id.third_badge_text;
      BodySmall thirdBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (thirdBadgeText == null) {
        break missingId;
      }

      // The root cast happens only after all sixteen children were found, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view exception.
      return new SubscriberBadgeSectionNotSubbedNoBgBinding((ConstraintLayout) rootView, firstBadge,
          firstBadgeContainer, firstBadgeImage, firstBadgeText, fourthBadge, fourthBadgeContainer,
          fourthBadgeImage, fourthBadgeText, secondBadge, secondBadgeContainer, secondBadgeImage,
          secondBadgeText, thirdBadge, thirdBadgeContainer, thirdBadgeImage, thirdBadgeText);
    }
    // getResourceName resolves the int id to its full name, so the message names the view rather
    // than showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
