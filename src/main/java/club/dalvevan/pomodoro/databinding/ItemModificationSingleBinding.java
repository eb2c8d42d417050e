/*
 * Binds a single-choice modification row: a radio button, a title and an old and a new price, all
 * under a LinearLayout root. The inflate overloads create the tree from item_modification_single
 * and delegate to bind. bind finds the four children and builds the binding only when every one is
 * present; otherwise it throws with the name of the first id it could not find.
 */
package club.dalvevan.pomodoro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.pomodoro.R;

/**
 * Binding for item_modification_single: a radio button, the title and the prices of a single-choice modification.
 */
public final class ItemModificationSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemModificationNewPrice;

  @NonNull
  public final TextView itemModificationOldPrice;

  /**
   * The row's selection control. Being a RadioButton rather than a CheckBox is what separates this
   * row from the counted variant; keeping only one row checked is up to the caller, since this
   * binding sets no listener.
   */
  @NonNull
  public final RadioButton itemModificationRb;

  @NonNull
  public final TextView itemModificationTitle;

  private ItemModificationSingleBinding(@NonNull LinearLayout rootView, @NonNull TextView itemModificationNewPrice, @NonNull TextView itemModificationOldPrice, @NonNull RadioButton itemModificationRb, @NonNull TextView itemModificationTitle) {
    this.rootView = rootView;
    this.itemModificationNewPrice = itemModificationNewPrice;
    this.itemModificationOldPrice = itemModificationOldPrice;
    this.itemModificationRb = itemModificationRb;
    this.itemModificationTitle = itemModificationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModificationSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // This gives a row with no parent, so the root's layout_* attributes do not turn into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModificationSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point. The view is added to it only when
    // attachToParent is true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.item_modification_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModificationSingleBinding bind(@NonNull View rootView) {
    int id;
    // When a lookup returns null, control breaks out of this labelled block with id still set to
    // the failed lookup. The code after the block then throws a NullPointerException whose message
    // carries that id's resource name.
    missingId: {
      id = R.id.item_modification_new_price;
      TextView itemModificationNewPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemModificationNewPrice == null) {
        break missingId;
      }

      id = R.id.item_modification_old_price;
      TextView itemModificationOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemModificationOldPrice == null) {
        break missingId;
      }

      id = R.id.item_modification_rb;
      RadioButton itemModificationRb = ViewBindings.findChildViewById(rootView, id);
      if (itemModificationRb == null) {
        break missingId;
      }

      id = R.id.item_modification_title;
      TextView itemModificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemModificationTitle == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; a different root type makes this cast throw
      // instead of the missing-id exception.
      return new ItemModificationSingleBinding((LinearLayout) rootView, itemModificationNewPrice, itemModificationOldPrice, itemModificationRb, itemModificationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
