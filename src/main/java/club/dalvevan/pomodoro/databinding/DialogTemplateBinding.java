package club.dalvevan.pomodoro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.pomodoro.R;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding for dialog_template: a LinearLayout root holding the animation, title, description and
 * the two buttons of a template dialog.
 */
public final class DialogTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView dialogTemplateAnimation;

  @NonNull
  public final AppCompatButton dialogTemplateCloseBtn;

  @NonNull
  public final AppCompatTextView dialogTemplateDescription;

  @NonNull
  public final AppCompatButton dialogTemplateOkBtn;

  @NonNull
  public final AppCompatTextView dialogTemplateTitle;

  private DialogTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView dialogTemplateAnimation,
      @NonNull AppCompatButton dialogTemplateCloseBtn,
      @NonNull AppCompatTextView dialogTemplateDescription,
      @NonNull AppCompatButton dialogTemplateOkBtn,
      @NonNull AppCompatTextView dialogTemplateTitle) {
    this.rootView = rootView;
    this.dialogTemplateAnimation = dialogTemplateAnimation;
    this.dialogTemplateCloseBtn = dialogTemplateCloseBtn;
    this.dialogTemplateDescription = dialogTemplateDescription;
    this.dialogTemplateOkBtn = dialogTemplateOkBtn;
    this.dialogTemplateTitle = dialogTemplateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTemplateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_template_animation;
      LottieAnimationView dialogTemplateAnimation = ViewBindings.findChildViewById(rootView, id);
      if (dialogTemplateAnimation == null) {
        break missingId;
      }

      id = R.id.dialog_template_close_btn;
      AppCompatButton dialogTemplateCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogTemplateCloseBtn == null) {
        break missingId;
      }

      id = R.id.dialog_template_description;
      AppCompatTextView dialogTemplateDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialogTemplateDescription == null) {
        break missingId;
      }

      id = R.id.dialog_template_ok_btn;
      AppCompatButton dialogTemplateOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogTemplateOkBtn == null) {
        break missingId;
      }

      id = R.id.dialog_template_title;
      AppCompatTextView dialogTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTemplateTitle == null) {
        break missingId;
      }

      return new DialogTemplateBinding((LinearLayout) rootView, dialogTemplateAnimation,
          dialogTemplateCloseBtn, dialogTemplateDescription, dialogTemplateOkBtn,
          dialogTemplateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
