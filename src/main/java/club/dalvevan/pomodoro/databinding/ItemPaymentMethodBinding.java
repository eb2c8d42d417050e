/*
 * Binds the payment-method section: a title and a RecyclerView for the payment rows, under a
 * LinearLayout root. inflate creates the tree from item_payment_method and passes it to bind. bind
 * finds both children and builds the binding only when both are present. The list is only
 * referenced here; its adapter and layout manager are not set by this class.
 */
package club.dalvevan.pomodoro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.pomodoro.R;

/**
 * Binding for item_payment_method: the section title and the list of payment rows.
 */
public final class ItemPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The list that holds the payment rows. Nothing in this binding gives it an adapter or layout
   * manager, so the code using this binding must supply both before the list can show anything.
   */
  @NonNull
  public final RecyclerView paymentRv;

  @NonNull
  public final AppCompatTextView paymentTitle;

  private ItemPaymentMethodBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView paymentRv,
      @NonNull AppCompatTextView paymentTitle) {
    this.rootView = rootView;
    this.paymentRv = paymentRv;
    this.paymentTitle = paymentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; with attachToParent true it must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.item_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentMethodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list is checked before the title, so a layout missing both ids reports payment_rv.
      id = R.id.payment_rv;
      RecyclerView paymentRv = ViewBindings.findChildViewById(rootView, id);
      if (paymentRv == null) {
        break missingId;
      }

      id = R.id.payment_title;
      AppCompatTextView paymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentTitle == null) {
        break missingId;
      }

      // This cast requires a LinearLayout root and throws a ClassCastException otherwise.
      return new ItemPaymentMethodBinding((LinearLayout) rootView, paymentRv, paymentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
