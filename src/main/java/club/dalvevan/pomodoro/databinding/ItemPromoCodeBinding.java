/*
 * Binds a row whose layout exposes no child ids, so the binding carries only the LinearLayout
 * root. inflate builds the tree from item_promo_code and hands it to bind, which only checks the
 * root and wraps it.
 */
package club.dalvevan.pomodoro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import club.dalvevan.pomodoro.R;

/**
 * Binding for item_promo_code: the row has no views with ids, so only the root is held.
 */
public final class ItemPromoCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemPromoCodeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_promo_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromoCodeBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is the only guard, and it throws at once
    // for a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // This requires the layout's root to be a LinearLayout; any other root type throws a
    // ClassCastException.
    return new ItemPromoCodeBinding((LinearLayout) rootView);
  }
}
