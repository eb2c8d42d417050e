/*
 * Binds the bonus section of payment: an editable amount field and two texts under a LinearLayout
 * root. inflate creates the tree from item_payment_bonus and delegates to bind. bind finds the
 * field and both texts by id before creating the binding, so each public field is non-null. The
 * class holds only view references, with no input handling or limits applied here.
 */
package club.dalvevan.pomodoro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.pomodoro.R;

/**
 * Binding for item_payment_bonus: the available bonuses, the amount field and the limit text.
 */
public final class ItemPaymentBonusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The editable bonus amount as an AppCompatEditText. Any parsing or bounding of the text typed
   * into it is done outside this class.
   */
  @NonNull
  public final AppCompatEditText etBonus;

  @NonNull
  public final AppCompatTextView tvBonusAmount;

  @NonNull
  public final AppCompatTextView tvBonusInfo;

  private ItemPaymentBonusBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etBonus, @NonNull AppCompatTextView tvBonusAmount,
      @NonNull AppCompatTextView tvBonusInfo) {
    this.rootView = rootView;
    this.etBonus = etBonus;
    this.tvBonusAmount = tvBonusAmount;
    this.tvBonusInfo = tvBonusInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentBonusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. addView runs only when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_payment_bonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentBonusBinding bind(@NonNull View rootView) {
    int id;
    // Each id is written to id before its lookup, so breaking out names exactly the missing view;
    // for example, if tv_bonus_info is absent, the message carries that resource name.
    missingId: {
      id = R.id.et_bonus;
      AppCompatEditText etBonus = ViewBindings.findChildViewById(rootView, id);
      if (etBonus == null) {
        break missingId;
      }

      id = R.id.tv_bonus_amount;
      AppCompatTextView tvBonusAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusAmount == null) {
        break missingId;
      }

      id = R.id.tv_bonus_info;
      AppCompatTextView tvBonusInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusInfo == null) {
        break missingId;
      }

      // The root is assumed to be a LinearLayout; a different root type fails with a
      // ClassCastException.
      return new ItemPaymentBonusBinding((LinearLayout) rootView, etBonus, tvBonusAmount,
          tvBonusInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
