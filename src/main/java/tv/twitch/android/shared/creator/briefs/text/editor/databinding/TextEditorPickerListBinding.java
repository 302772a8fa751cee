/*
 * Wraps the text_editor_picker_list layout, whose root view is itself the style picker list. No
 * child lookup takes place, so bind never reports a missing view. inflate builds the tree and
 * passes its root to bind.
 */
package tv.twitch.android.shared.creator.briefs.text.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.twitch.android.core.adapters.HorizontalListRecyclerView;
import tv.twitch.android.shared.creator.briefs.text.editor.R;

public final class TextEditorPickerListBinding implements ViewBinding {
  @NonNull
  private final HorizontalListRecyclerView rootView;

  @NonNull
  public final HorizontalListRecyclerView stylePickerList;

  private TextEditorPickerListBinding(@NonNull HorizontalListRecyclerView rootView,
      @NonNull HorizontalListRecyclerView stylePickerList) {
    this.rootView = rootView;
    this.stylePickerList = stylePickerList;
  }

  @Override
  @NonNull
  public HorizontalListRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextEditorPickerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextEditorPickerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.text_editor_picker_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextEditorPickerListBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not enforced at run time, so this explicit check turns a null root
    // into a NullPointerException naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and stylePickerList end up as the same object. A root of any other type fails here
    // with a ClassCastException.
    HorizontalListRecyclerView stylePickerList = (HorizontalListRecyclerView) rootView;

    return new TextEditorPickerListBinding((HorizontalListRecyclerView) rootView,
        stylePickerList);
  }
}
