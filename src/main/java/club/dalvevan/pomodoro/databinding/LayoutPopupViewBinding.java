/*
 * Wraps the layout_popup_view layout, whose root is a BubbleLayout, and exposes its one text view
 * as popupTvText. The inflate overloads create the layout and pass its root to bind. bind looks up
 * popup_tv_text and throws a NullPointerException naming that ID if it is absent.
 */
package club.dalvevan.pomodoro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.pomodoro.R;
import club.dalvevan.pomodoro.usecases.library.customviews.bubblepopup.BubbleLayout;

public final class LayoutPopupViewBinding implements ViewBinding {
  @NonNull
  private final BubbleLayout rootView;

  @NonNull
  public final AppCompatTextView popupTvText;

  private LayoutPopupViewBinding(@NonNull BubbleLayout rootView,
      @NonNull AppCompatTextView popupTvText) {
    this.rootView = rootView;
    this.popupTvText = popupTvText;
  }

  @Override
  @NonNull
  public BubbleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means bind gets the popup's own root; attaching, if requested, happens next
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.popup_tv_text;
      AppCompatTextView popupTvText = ViewBindings.findChildViewById(rootView, id);
      if (popupTvText == null) {
        break missingId;
      }

      // The cast requires the root to be a BubbleLayout; any other root type throws
      // ClassCastException.
      return new LayoutPopupViewBinding((BubbleLayout) rootView, popupTvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
