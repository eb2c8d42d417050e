/*
 * Binds item_delivery_time: two AppCompatTextViews, onTime and onTimeText, under a LinearLayout
 * root. inflate creates the tree and calls bind. bind looks up onTime first, then onTimeText, and
 * throws naming the first one missing.
 */
package club.dalvevan.pomodoro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.pomodoro.R;

/**
 * Binding for item_delivery_time: the section title and the chosen time, which opens the picker.
 */
public final class ItemDeliveryTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView onTime;

  @NonNull
  public final AppCompatTextView onTimeText;

  private ItemDeliveryTimeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView onTime, @NonNull AppCompatTextView onTimeText) {
    this.rootView = rootView;
    this.onTime = onTime;
    this.onTimeText = onTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeliveryTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeliveryTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view. The addView below runs only on request and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_delivery_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeliveryTimeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves the failing id. If both views are
    // missing, on_time is the one reported.
    missingId: {
      id = R.id.on_time;
      AppCompatTextView onTime = ViewBindings.findChildViewById(rootView, id);
      if (onTime == null) {
        break missingId;
      }

      id = R.id.on_time_text;
      AppCompatTextView onTimeText = ViewBindings.findChildViewById(rootView, id);
      if (onTimeText == null) {
        break missingId;
      }

      return new ItemDeliveryTimeBinding((LinearLayout) rootView, onTime, onTimeText);
    }
    // For example, if on_time is present but on_time_text is not, id ends as R.id.on_time_text and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
