/*
 * Binds one payment-type row: a radio button and its title inside a container that is a child of
 * the LinearLayout root. The inflate overloads build the tree from item_payment and hand it to
 * bind. bind looks up the three children in turn and constructs the binding only once all are
 * found. A missing id throws a NullPointerException with that id's resource name.
 */
package club.dalvevan.pomodoro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.pomodoro.R;

/**
 * Binding for item_payment: one payment type, a radio button and its title in a tappable row.
 */
public final class ItemPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout child distinct from rootView. Callers that want the whole row to react to a tap
   * can reach that inner container through this field, while getRoot returns the outer one.
   */
  @NonNull
  public final LinearLayout paymentContainer;

  @NonNull
  public final AppCompatRadioButton paymentRadioBtnRb;

  @NonNull
  public final AppCompatTextView paymentRadioBtnTvTitle;

  private ItemPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout paymentContainer, @NonNull AppCompatRadioButton paymentRadioBtnRb,
      @NonNull AppCompatTextView paymentRadioBtnTvTitle) {
    this.rootView = rootView;
    this.paymentContainer = paymentContainer;
    this.paymentRadioBtnRb = paymentRadioBtnRb;
    this.paymentRadioBtnTvTitle = paymentRadioBtnTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with a false flag lets the inflater derive layout params for the root. Actual
    // attachment happens only in the branch below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentBinding bind(@NonNull View rootView) {
    int id;
    // The order payment_container, then payment_radio_btn_rb, then payment_radio_btn_tv_title
    // decides which name the exception reports when several ids are missing: the first one in this
    // order.
    missingId: {
      id = R.id.payment_container;
      LinearLayout paymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentContainer == null) {
        break missingId;
      }

      id = R.id.payment_radio_btn_rb;
      AppCompatRadioButton paymentRadioBtnRb = ViewBindings.findChildViewById(rootView, id);
      if (paymentRadioBtnRb == null) {
        break missingId;
      }

      id = R.id.payment_radio_btn_tv_title;
      AppCompatTextView paymentRadioBtnTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentRadioBtnTvTitle == null) {
        break missingId;
      }

      // This cast requires the root view to be a LinearLayout; otherwise a ClassCastException is
      // thrown after all three children have been found.
      return new ItemPaymentBinding((LinearLayout) rootView, paymentContainer, paymentRadioBtnRb,
          paymentRadioBtnTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
