/*
 * Binds a recent search row, made of an icon, a remove button and a text item under a LinearLayout
 * root, to typed fields. inflate inflates the layout detached, attaches it to parent only when
 * asked, and passes the root to bind. bind resolves all three children and throws naming the first
 * one missing.
 */
package tv.twitch.android.feature.viewer.landing.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.primitives.ButtonIcon;
import tv.twitch.android.core.ui.kit.principles.typography.BodySemibold;
import tv.twitch.android.feature.viewer.landing.R;

public final class RecentSearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView recentSearchIcon;

  /**
   * Only the reference is held; this class sets no listener or state on the button.
   */
  @NonNull
  public final ButtonIcon removeSearchHistoryButton;

  @NonNull
  public final BodySemibold textItem;

  private RecentSearchItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView recentSearchIcon, @NonNull ButtonIcon removeSearchHistoryButton,
      @NonNull BodySemibold textItem) {
    this.rootView = rootView;
    this.recentSearchIcon = recentSearchIcon;
    this.removeSearchHistoryButton = removeSearchHistoryButton;
    this.textItem = textItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static RecentSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the row root as the return value; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.recent_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return RecentSearchItemBinding.bind(root);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static RecentSearchItemBinding bind(@NonNull View rootView) {
    int id;
    // Order is icon, remove button, text. If the icon and button resolve but the text does not, id
    // holds R.id.text_item and the message reports that name.
    missingId: {
      id = R.id.recent_search_icon;
      ImageView recentSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchIcon == null) {
        break missingId;
      }

      id = R.id.remove_search_history_button;
      ButtonIcon removeSearchHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (removeSearchHistoryButton == null) {
        break missingId;
      }

      id = R.id.text_item;
      BodySemibold textItem = ViewBindings.findChildViewById(rootView, id);
      if (textItem == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type fails on this cast.
      return new RecentSearchItemBinding((LinearLayout) rootView, recentSearchIcon,
          removeSearchHistoryButton, textItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
