/*
 * Binds the briefs_type_menu layout, exposing its three compose buttons and two guidelines as
 * typed fields. inflate builds the view tree without attaching it, optionally adds it to a parent,
 * then hands the root to bind. bind resolves the five children in a fixed order and stops at the
 * first one it cannot find, reporting that view's resource name in a NullPointerException. Only
 * when all five exist does it build the binding, with the root cast to ConstraintLayout.
 */
package tv.twitch.android.shared.creator.briefs.type.menu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.TitleSmall;
import tv.twitch.android.shared.creator.briefs.type.menu.R;

public final class BriefsTypeMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleSmall composeCameraButton;

  @NonNull
  public final TitleSmall composeClipButton;

  @NonNull
  public final TitleSmall composeTextButton;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  private BriefsTypeMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleSmall composeCameraButton, @NonNull TitleSmall composeClipButton,
      @NonNull TitleSmall composeTextButton, @NonNull Guideline leftGuideline,
      @NonNull Guideline rightGuideline) {
    this.rootView = rootView;
    this.composeCameraButton = composeCameraButton;
    this.composeClipButton = composeClipButton;
    this.composeTextButton = composeTextButton;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BriefsTypeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BriefsTypeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. A true attachToParent requires a non-null
    // parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.briefs_type_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BriefsTypeMenuBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single failure exit: each null check breaks out, and id, set just
    // before its lookup, still holds the failing view's id. For example, if only
    // compose_text_button is missing, the first two lookups succeed, id is
    // R.id.compose_text_button at the break, and the two guidelines are never searched.
    missingId: {
      id = R.id.compose_camera_button;
      TitleSmall composeCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (composeCameraButton == null) {
        break missingId;
      }

      id = R.id.compose_clip_button;
      TitleSmall composeClipButton = ViewBindings.findChildViewById(rootView, id);
      if (composeClipButton == null) {
        break missingId;
      }

      id = R.id.compose_text_button;
      TitleSmall composeTextButton = ViewBindings.findChildViewById(rootView, id);
      if (composeTextButton == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new BriefsTypeMenuBinding((ConstraintLayout) rootView, composeCameraButton,
          composeClipButton, composeTextButton, leftGuideline, rightGuideline);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
