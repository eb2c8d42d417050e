/*
 * Binds item_cutleries, a LinearLayout root holding one RecyclerView. inflate creates the tree and
 * calls bind. bind finds the list by id, and the binding exists only if that list is present.
 */
package club.dalvevan.pomodoro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.pomodoro.R;

/**
 * Binding for item_cutleries: the list of cutlery headers and rows.
 */
public final class ItemCutleriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView cutleryRv;

  private ItemCutleriesBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView cutleryRv) {
    this.rootView = rootView;
    this.cutleryRv = cutleryRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCutleriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCutleriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. When attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.item_cutleries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCutleriesBinding bind(@NonNull View rootView) {
    int id;
    // With a single required view, a break can only mean cutlery_rv was not found below the root.
    missingId: {
      id = R.id.cutlery_rv;
      RecyclerView cutleryRv = ViewBindings.findChildViewById(rootView, id);
      if (cutleryRv == null) {
        break missingId;
      }

      return new ItemCutleriesBinding((LinearLayout) rootView, cutleryRv);
    }
    // The message carries the full resource name of cutlery_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
