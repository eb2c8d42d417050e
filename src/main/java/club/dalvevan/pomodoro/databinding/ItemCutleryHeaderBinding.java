/*
 * Binds item_cutlery_header: a LinearLayout root with a single AppCompatTextView. inflate creates
 * the tree and hands it to bind, which finds the text view and returns a binding only when it
 * exists.
 */
package club.dalvevan.pomodoro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.pomodoro.R;

/**
 * Binding for item_cutlery_header: the title of a cutlery category.
 */
public final class ItemCutleryHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView viewCutleriesTv;

  private ItemCutleryHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView viewCutleriesTv) {
    this.rootView = rootView;
    this.viewCutleriesTv = viewCutleriesTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCutleryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCutleryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attachment to the next step. That step runs only when attachToParent is
    // true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_cutlery_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCutleryHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Only one view is required, so any break here means view_cutleries_tv was absent, and id
    // already holds that id for the message.
    missingId: {
      id = R.id.view_cutleries_tv;
      AppCompatTextView viewCutleriesTv = ViewBindings.findChildViewById(rootView, id);
      if (viewCutleriesTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout for the cast to succeed.
      return new ItemCutleryHeaderBinding((LinearLayout) rootView, viewCutleriesTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
