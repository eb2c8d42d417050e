/*
 * Binds the change section of payment: one editable field under a LinearLayout root. inflate
 * creates the tree from item_payment_change, and bind looks up the field. The binding exists only
 * if that lookup succeeds; otherwise bind throws with the field's resource name.
 */
package club.dalvevan.pomodoro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.pomodoro.R;

/**
 * Binding for item_payment_change: the field for the sum the change is given from.
 */
public final class ItemPaymentChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etChange;

  private ItemPaymentChangeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etChange) {
    this.rootView = rootView;
    this.etChange = etChange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_payment_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, parent must be non-null, because the root was added to it just
    // above.
    return bind(root);
  }

  @NonNull
  public static ItemPaymentChangeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is only one lookup, so any failure here always reports et_change.
      id = R.id.et_change;
      AppCompatEditText etChange = ViewBindings.findChildViewById(rootView, id);
      if (etChange == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws here.
      return new ItemPaymentChangeBinding((LinearLayout) rootView, etChange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
