/*
 * Holds the fragment_basket views that callers use: the checkout button, the delivery cost text
 * and the basket RecyclerView, under a LinearLayout root. inflate builds the tree and passes it to
 * bind. bind looks each view up once and stores it in a final field, so callers read fields
 * instead of searching the tree.
 */
package club.dalvevan.pomodoro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.pomodoro.R;

/**
 * Binding for fragment_basket: the basket list, the total and the checkout button. The toolbar it
 * includes is reached through the root view.
 */
public final class FragmentBasketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton basketBtn;

  @NonNull
  public final TextView basketDeliveryBlockCost;

  @NonNull
  public final RecyclerView basketRv;

  /**
   * Only bind calls this, and only after all three lookups returned non-null views.
   */
  private FragmentBasketBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton basketBtn,
      @NonNull TextView basketDeliveryBlockCost, @NonNull RecyclerView basketRv) {
    this.rootView = rootView;
    this.basketBtn = basketBtn;
    this.basketDeliveryBlockCost = basketDeliveryBlockCost;
    this.basketRv = basketRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBasketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view itself. When attachToParent is true
    // the view is added on the next line, which fails if parent is null.
    View root = inflater.inflate(R.layout.fragment_basket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBasketBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before the lookup, so breaking out of the labelled block
    // leaves the id of the first missing view. Lookups run in field order and stop at the first
    // miss.
    missingId: {
      id = R.id.basket_btn;
      AppCompatButton basketBtn = ViewBindings.findChildViewById(rootView, id);
      if (basketBtn == null) {
        break missingId;
      }

      id = R.id.basket_delivery_block_cost;
      TextView basketDeliveryBlockCost = ViewBindings.findChildViewById(rootView, id);
      if (basketDeliveryBlockCost == null) {
        break missingId;
      }

      id = R.id.basket_rv;
      RecyclerView basketRv = ViewBindings.findChildViewById(rootView, id);
      if (basketRv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a root of any other type throws
      // ClassCastException here.
      return new FragmentBasketBinding((LinearLayout) rootView, basketBtn, basketDeliveryBlockCost,
          basketRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
