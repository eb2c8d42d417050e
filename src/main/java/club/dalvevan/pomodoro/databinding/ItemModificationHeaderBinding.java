/*
 * Binds the header row of one modification category, whose layout root is a LinearLayout holding a
 * title and two count texts. Both inflate overloads end in bind, which finds the three children by
 * id and only then calls the private constructor. As a result, every public field is assigned once
 * and is non-null. A layout that lacks any of the ids produces an exception naming that id instead
 * of a partly filled binding.
 */
package club.dalvevan.pomodoro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.pomodoro.R;

/**
 * Binding for item_modification_header: the category title with its min and max counts.
 */
public final class ItemModificationHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView blockModificationsTitle;

  @NonNull
  public final TextView modCountMax;

  @NonNull
  public final TextView modCountMin;

  private ItemModificationHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView blockModificationsTitle, @NonNull TextView modCountMax, @NonNull TextView modCountMin) {
    this.rootView = rootView;
    this.blockModificationsTitle = blockModificationsTitle;
    this.modCountMax = modCountMax;
    this.modCountMin = modCountMin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModificationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from. The root's
    // layout_* attributes are therefore dropped, and the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModificationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done below instead. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.item_modification_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModificationHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup. A break out of this labelled block therefore
    // leaves id holding the first missing view, and getResourceName turns it into a readable name
    // for the exception.
    missingId: {
      id = R.id.block_modifications_title;
      TextView blockModificationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockModificationsTitle == null) {
        break missingId;
      }

      id = R.id.mod_count_max;
      TextView modCountMax = ViewBindings.findChildViewById(rootView, id);
      if (modCountMax == null) {
        break missingId;
      }

      id = R.id.mod_count_min;
      TextView modCountMin = ViewBindings.findChildViewById(rootView, id);
      if (modCountMin == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new ItemModificationHeaderBinding((LinearLayout) rootView, blockModificationsTitle, modCountMax, modCountMin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
