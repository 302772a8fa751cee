/*
 * Binds the mentions sticker editor layout: a FrameLayout root holding a ConstraintLayout contents
 * wrapper, a ComposeView for the editable sticker, and two FrameLayout containers for search
 * results and navigation. inflate and bind share one path: inflate builds the tree and bind
 * resolves all four children by id in a fixed order. A binding is returned only when every child
 * is found. The first absent one aborts with a NullPointerException that names its resource, so
 * callers can rely on each public field being non-null.
 */
package tv.twitch.android.shared.creator.briefs.mentions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.creator.briefs.mentions.R;

public final class CreatorBriefsMentionsStickerEditorLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout contentsWrapper;

  @NonNull
  public final ComposeView editableMentionsSticker;

  @NonNull
  public final FrameLayout mentionsSearchResultsContainer;

  @NonNull
  public final FrameLayout navigationContainer;

  @NonNull
  private final FrameLayout rootView;

  /**
   * Private: only bind calls it, after all four lookups have succeeded.
   */
  private CreatorBriefsMentionsStickerEditorLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout contentsWrapper, @NonNull ComposeView editableMentionsSticker,
      @NonNull FrameLayout mentionsSearchResultsContainer,
      @NonNull FrameLayout navigationContainer) {
    this.rootView = rootView;
    this.contentsWrapper = contentsWrapper;
    this.editableMentionsSticker = editableMentionsSticker;
    this.mentionsSearchResultsContainer = mentionsSearchResultsContainer;
    this.navigationContainer = navigationContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatorBriefsMentionsStickerEditorLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatorBriefsMentionsStickerEditorLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root. If attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.creator_briefs_mentions_sticker_editor_layout, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatorBriefsMentionsStickerEditorLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out with id still set to the view being searched. For example, a
    // missing navigation_container is reported only after the first three lookups have succeeded.
    missingId: {
      id = R.id.contents_wrapper;
      ConstraintLayout contentsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (contentsWrapper == null) {
        break missingId;
      }

      id = R.id.editable_mentions_sticker;
      ComposeView editableMentionsSticker = ViewBindings.findChildViewById(rootView, id);
      if (editableMentionsSticker == null) {
        break missingId;
      }

      id = R.id.mentions_search_results_container;
      FrameLayout mentionsSearchResultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (mentionsSearchResultsContainer == null) {
        break missingId;
      }

      id = R.id.navigation_container;
      FrameLayout navigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigationContainer == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout; any other type throws
      // ClassCastException.
      return new CreatorBriefsMentionsStickerEditorLayoutBinding((FrameLayout) rootView,
          contentsWrapper, editableMentionsSticker, mentionsSearchResultsContainer,
          navigationContainer);
    }
    // Converts the numeric id of the first missing view into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
