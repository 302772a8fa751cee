/*
 * Binds the share clip menu layout to typed fields: a loading indicator, external and story option
 * cells, and a story separator. inflate builds the view tree from the layout and passes its root
 * to bind. bind finds each child by ID in order and throws a NullPointerException naming the first
 * one that is missing. The binding itself only stores the found references.
 */
package tv.twitch.android.shared.share.clip.menu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.patterns.actionsheet.ActionSheetSeparator;
import tv.twitch.android.core.ui.kit.patterns.table.TableCell;
import tv.twitch.android.shared.share.clip.menu.R;

public final class ShareClipMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout loadingIndicator;

  @NonNull
  public final TableCell optionExternal;

  @NonNull
  public final TableCell optionStory;

  @NonNull
  public final ActionSheetSeparator storySeparator;

  private ShareClipMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout loadingIndicator, @NonNull TableCell optionExternal,
      @NonNull TableCell optionStory, @NonNull ActionSheetSeparator storySeparator) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
    this.optionExternal = optionExternal;
    this.optionStory = optionStory;
    this.storySeparator = storySeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareClipMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent so layout parameters apply, but without attaching, so the view is
    // attached at most once, in the next step.
    View root = inflater.inflate(R.layout.share_clip_menu, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null here or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareClipMenuBinding bind(@NonNull View rootView) {
    // Keeps the last ID tried, so the error after the block names the view that was not found.
    int id;
    missingId: {
      id = R.id.loading_indicator;
      ConstraintLayout loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.option_external;
      TableCell optionExternal = ViewBindings.findChildViewById(rootView, id);
      if (optionExternal == null) {
        break missingId;
      }

      id = R.id.option_story;
      TableCell optionStory = ViewBindings.findChildViewById(rootView, id);
      if (optionStory == null) {
        break missingId;
      }

      id = R.id.story_separator;
      ActionSheetSeparator storySeparator = ViewBindings.findChildViewById(rootView, id);
      if (storySeparator == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and any other view type throws ClassCastException.
      return new ShareClipMenuBinding((ConstraintLayout) rootView, loadingIndicator,
          optionExternal, optionStory, storySeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
