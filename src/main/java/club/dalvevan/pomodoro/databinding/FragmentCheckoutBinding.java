/*
 * Resolves thirteen child views of fragment_checkout under a FrameLayout root and exposes them as
 * final public fields, so callers reach them without their own lookups. inflate turns the layout
 * resource into a view tree and calls bind. bind checks the views one by one in the order the
 * fields are declared and gives up at the first absent one. The object either holds every view or
 * is never created.
 */
package club.dalvevan.pomodoro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.pomodoro.R;

/**
 * Binding for fragment_checkout: the toolbar, the checkout rows, the sums block, the confirm button
 * and the loader shown while an order is sent.
 */
public final class FragmentCheckoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final RecyclerView checkoutRv;

  @NonNull
  public final ConstraintLayout clCheckout;

  /**
   * Typed only as View, so bind checks just that some view with this id exists, whatever its
   * class.
   */
  @NonNull
  public final View fragmentCheckoutToolbar;

  @NonNull
  public final LinearLayout llDeliverySum;

  @NonNull
  public final LinearLayout llTotalDiscountSum;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final TextView tvBonus;

  @NonNull
  public final TextView tvDeliverySum;

  @NonNull
  public final TextView tvDiscountSum;

  @NonNull
  public final TextView tvSum;

  @NonNull
  public final TextView tvTotalDiscountSum;

  @NonNull
  public final TextView tvTotalSum;

  private FragmentCheckoutBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnConfirm, @NonNull RecyclerView checkoutRv,
      @NonNull ConstraintLayout clCheckout, @NonNull View fragmentCheckoutToolbar,
      @NonNull LinearLayout llDeliverySum, @NonNull LinearLayout llTotalDiscountSum,
      @NonNull ProgressBar pbLoader, @NonNull TextView tvBonus, @NonNull TextView tvDeliverySum,
      @NonNull TextView tvDiscountSum, @NonNull TextView tvSum,
      @NonNull TextView tvTotalDiscountSum, @NonNull TextView tvTotalSum) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.checkoutRv = checkoutRv;
    this.clCheckout = clCheckout;
    this.fragmentCheckoutToolbar = fragmentCheckoutToolbar;
    this.llDeliverySum = llDeliverySum;
    this.llTotalDiscountSum = llTotalDiscountSum;
    this.pbLoader = pbLoader;
    this.tvBonus = tvBonus;
    this.tvDeliverySum = tvDeliverySum;
    this.tvDiscountSum = tvDiscountSum;
    this.tvSum = tvSum;
    this.tvTotalDiscountSum = tvTotalDiscountSum;
    this.tvTotalSum = tvTotalSum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false and does not attach the view itself. Attachment is done next only
    // when attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckoutBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so a break leaves it on the failed id. The lookup
    // order matches the field order, so the exception always reports the earliest missing view in
    // that order.
    missingId: {
      id = R.id.btn_confirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.checkout_rv;
      RecyclerView checkoutRv = ViewBindings.findChildViewById(rootView, id);
      if (checkoutRv == null) {
        break missingId;
      }

      id = R.id.cl_checkout;
      ConstraintLayout clCheckout = ViewBindings.findChildViewById(rootView, id);
      if (clCheckout == null) {
        break missingId;
      }

      // Stored as a plain View with no nested binding, so only its root is reachable through this
      // object.
      id = R.id.fragment_checkout_toolbar;
      View fragmentCheckoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutToolbar == null) {
        break missingId;
      }

      id = R.id.ll_delivery_sum;
      LinearLayout llDeliverySum = ViewBindings.findChildViewById(rootView, id);
      if (llDeliverySum == null) {
        break missingId;
      }

      id = R.id.ll_total_discount_sum;
      LinearLayout llTotalDiscountSum = ViewBindings.findChildViewById(rootView, id);
      if (llTotalDiscountSum == null) {
        break missingId;
      }

      id = R.id.pb_loader;
      ProgressBar pbLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbLoader == null) {
        break missingId;
      }

      id = R.id.tv_bonus;
      TextView tvBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus == null) {
        break missingId;
      }

      id = R.id.tv_delivery_sum;
      TextView tvDeliverySum = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliverySum == null) {
        break missingId;
      }

      id = R.id.tv_discount_sum;
      TextView tvDiscountSum = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountSum == null) {
        break missingId;
      }

      id = R.id.tv_sum;
      TextView tvSum = ViewBindings.findChildViewById(rootView, id);
      if (tvSum == null) {
        break missingId;
      }

      id = R.id.tv_total_discount_sum;
      TextView tvTotalDiscountSum = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDiscountSum == null) {
        break missingId;
      }

      id = R.id.tv_total_sum;
      TextView tvTotalSum = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSum == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, and the arguments must follow the constructor's parameter
      // order because many of them share the TextView type.
      return new FragmentCheckoutBinding((FrameLayout) rootView, btnConfirm, checkoutRv,
          clCheckout, fragmentCheckoutToolbar, llDeliverySum, llTotalDiscountSum, pbLoader,
          tvBonus, tvDeliverySum, tvDiscountSum, tvSum, tvTotalDiscountSum, tvTotalSum);
    }
    // For example, if only tv_bonus is absent, the seven lookups before it succeed, id is left at
    // R.id.tv_bonus, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
