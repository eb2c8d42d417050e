/*
 * Binds the persons section of checkout: a title text and an IncrDecrView counter under a
 * LinearLayout root. inflate builds the tree from item_persons_count and passes it to bind. bind
 * resolves both children and only then constructs the binding, so each field is non-null. Missing
 * ids end in a NullPointerException naming the first one not found.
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

import club.dalvevan.pomodoro.usecases.library.customviews.incrdecrview.IncrDecrView;
import club.dalvevan.pomodoro.R;

/**
 * Binding for item_persons_count: the section title and the persons counter.
 */
public final class ItemPersonsCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView fragmentCheckoutPersonsTv;

  /**
   * The counter is the app's IncrDecrView, so the view declared under idv_persons_counter must be
   * of that class. A different view type at that id would fail the typed assignment in bind with a
   * ClassCastException rather than the missing-id exception.
   */
  @NonNull
  public final IncrDecrView idvPersonsCounter;

  private ItemPersonsCountBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView fragmentCheckoutPersonsTv,
      @NonNull IncrDecrView idvPersonsCounter) {
    this.rootView = rootView;
    this.fragmentCheckoutPersonsTv = fragmentCheckoutPersonsTv;
    this.idvPersonsCounter = idvPersonsCounter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonsCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonsCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with a false flag yields layout params for the root without attaching it;
    // the branch below attaches it, and that branch needs a non-null parent.
    View root = inflater.inflate(R.layout.item_persons_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonsCountBinding bind(@NonNull View rootView) {
    int id;
    // The title is looked up before the counter, so when both are absent the message names
    // fragment_checkout_persons_tv.
    missingId: {
      id = R.id.fragment_checkout_persons_tv;
      AppCompatTextView fragmentCheckoutPersonsTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutPersonsTv == null) {
        break missingId;
      }

      id = R.id.idv_persons_counter;
      IncrDecrView idvPersonsCounter = ViewBindings.findChildViewById(rootView, id);
      if (idvPersonsCounter == null) {
        break missingId;
      }

      // The root is cast to LinearLayout and must be one; any other type throws a
      // ClassCastException.
      return new ItemPersonsCountBinding((LinearLayout) rootView, fragmentCheckoutPersonsTv,
          idvPersonsCounter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
