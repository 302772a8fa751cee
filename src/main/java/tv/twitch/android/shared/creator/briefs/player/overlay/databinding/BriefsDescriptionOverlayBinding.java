/*
 * Gives typed access to the briefs_description_overlay layout: a ConstraintLayout root with two
 * BodySmall children. Both inflate overloads build the view tree and pass its root to bind, which
 * resolves each child by ID and either returns the holder or throws naming the first view it could
 * not find.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.BodySmall;
import tv.twitch.android.shared.creator.briefs.player.overlay.R;

public final class BriefsDescriptionOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BodySmall descriptionText;

  @NonNull
  public final BodySmall toggleButton;

  /**
   * Private, so bind is the only way to create an instance, and every field is non-null once
   * built.
   */
  private BriefsDescriptionOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull BodySmall descriptionText, @NonNull BodySmall toggleButton) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.toggleButton = toggleButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BriefsDescriptionOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BriefsDescriptionOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and addView below does the attaching, so bind
    // always receives the inflated root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.briefs_description_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BriefsDescriptionOverlayBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first miss breaks out, skipping the return. For example,
    // if only toggle_button is absent, id ends as R.id.toggle_button.
    missingId: {
      id = R.id.description_text;
      BodySmall descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.toggle_button;
      BodySmall toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new BriefsDescriptionOverlayBinding((ConstraintLayout) rootView, descriptionText,
          toggleButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
