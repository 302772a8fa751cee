/*
 * Binds the stories canvas background picker layout to typed fields: a ConstraintLayout root, an
 * options container, a dismiss button and a header with its title. Both inflate overloads build
 * the view tree and pass its root to bind. bind looks up the four children by id, in a fixed
 * order, and builds the binding only when it finds all of them. If a child is missing, the search
 * stops there and a NullPointerException names that resource.
 */
package tv.twitch.android.shared.stories.background.canvas.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.TitleDefault;
import tv.twitch.android.shared.stories.background.canvas.picker.R;

public final class StoriesCanvasBackgroundPickerBinding implements ViewBinding {
  /**
   * Root of the inflated layout; callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout backgroundOptionsContainer;

  @NonNull
  public final AppCompatImageView dismissButton;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TitleDefault headerTitle;

  private StoriesCanvasBackgroundPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout backgroundOptionsContainer,
      @NonNull AppCompatImageView dismissButton, @NonNull LinearLayout headerContainer,
      @NonNull TitleDefault headerTitle) {
    this.rootView = rootView;
    this.backgroundOptionsContainer = backgroundOptionsContainer;
    this.dismissButton = dismissButton;
    this.headerContainer = headerContainer;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoriesCanvasBackgroundPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoriesCanvasBackgroundPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When a parent is given, it only supplies layout
    // parameters; attaching is done by hand below.
    View root = inflater.inflate(R.layout.stories_canvas_background_picker, parent, false);
    // Attaching needs a non-null parent. The one-argument overload passes null with false, so it
    // never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoriesCanvasBackgroundPickerBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block while id still holds the id that failed.
    // For example, if dismiss_button is absent, id equals R.id.dismiss_button when control reaches
    // the error path.
    missingId: {
      id = R.id.background_options_container;
      FrameLayout backgroundOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOptionsContainer == null) {
        break missingId;
      }

      id = R.id.dismiss_button;
      AppCompatImageView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.header_title;
      TitleDefault headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // This line runs only after all four lookups succeed. The cast requires the layout's root to
      // be a ConstraintLayout.
      return new StoriesCanvasBackgroundPickerBinding((ConstraintLayout) rootView,
          backgroundOptionsContainer, dismissButton, headerContainer, headerTitle);
    }
    // getResourceName turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
