/*
 * Binds item_callback: an AppCompatTextView and a SwitchCompat under a LinearLayout root, exposed
 * as final fields. inflate creates the row's tree and passes it to bind. bind finds both views in
 * order and either builds the binding or throws naming the missing id.
 */
package club.dalvevan.pomodoro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.pomodoro.R;

/**
 * Binding for item_callback: the section title and the switch of the callback row.
 */
public final class ItemCallbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView fragmentCheckoutDontCallTv;

  @NonNull
  public final SwitchCompat switchCall;

  private ItemCallbackBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView fragmentCheckoutDontCallTv, @NonNull SwitchCompat switchCall) {
    this.rootView = rootView;
    this.fragmentCheckoutDontCallTv = fragmentCheckoutDontCallTv;
    this.switchCall = switchCall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCallbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCallbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view because false is passed. The manual addView that
    // follows runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_callback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCallbackBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break out of this block reports exactly which of the
    // two views was absent.
    missingId: {
      id = R.id.fragment_checkout_dont_call_tv;
      AppCompatTextView fragmentCheckoutDontCallTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutDontCallTv == null) {
        break missingId;
      }

      id = R.id.switch_call;
      SwitchCompat switchCall = ViewBindings.findChildViewById(rootView, id);
      if (switchCall == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemCallbackBinding((LinearLayout) rootView, fragmentCheckoutDontCallTv,
          switchCall);
    }
    // If only switch_call is missing, the first lookup succeeds, id holds R.id.switch_call, and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
