package club.dalvevan.pomodoro.view.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

/**
 * Starts the chain that builds a TemplateDialog:
 * {@code new DialogBuilder(type).getDialog().title(..)...build().show(fm, tag)}.
 */
public class DialogBuilder {

    /**
     * SMALL: title, optional description and buttons. LARGE: the same under an animation.
     */
    public enum DialogType {
        SMALL,
        LARGE
    }

    @NonNull
    private final DialogType type;

    public DialogBuilder(@NonNull DialogType type) {
        this.type = type;
    }

    /**
     * A fresh builder for a dialog of this type.
     */
    @NonNull
    public Builder getDialog() {
        return new Builder(type);
    }

    /**
     * Collects what the dialog shows. The close button appears only when it has a text; a dialog
     * that is not closable can be left only through its buttons.
     */
    public static class Builder {
        @NonNull
        private final DialogType type;
        @Nullable
        private String title;
        @Nullable
        private String description;
        @Nullable
        private String okBtnText;
        @Nullable
        private Runnable okBtnClickAction;
        @Nullable
        private String closeBtnText;
        @Nullable
        private Runnable closeBtnClickAction;
        @RawRes
        private int animationId = 0;
        private boolean closable = true;

        Builder(@NonNull DialogType type) {
            this.type = type;
        }

        @NonNull
        public Builder title(@Nullable String title) {
            this.title = title;
            return this;
        }

        @NonNull
        public Builder description(@Nullable String description) {
            this.description = description;
            return this;
        }

        @NonNull
        public Builder onOkBtnText(@Nullable String text) {
            this.okBtnText = text;
            return this;
        }

        @NonNull
        public Builder onOkBtnClickAction(@Nullable Runnable action) {
            this.okBtnClickAction = action;
            return this;
        }

        @NonNull
        public Builder onCloseBtnText(@Nullable String text) {
            this.closeBtnText = text;
            return this;
        }

        @NonNull
        public Builder onCloseBtnClickAction(@Nullable Runnable action) {
            this.closeBtnClickAction = action;
            return this;
        }

        /**
         * A Lottie animation from res/raw, shown on top of a LARGE dialog.
         */
        @NonNull
        public Builder animationId(@RawRes int animationId) {
            this.animationId = animationId;
            return this;
        }

        @NonNull
        public Builder isClosable(boolean closable) {
            this.closable = closable;
            return this;
        }

        @NonNull
        public TemplateDialog build() {
            TemplateDialog dialog = new TemplateDialog();
            dialog.setContent(new TemplateDialog.Content(
                    type,
                    title,
                    description,
                    okBtnText,
                    okBtnClickAction,
                    closeBtnText,
                    closeBtnClickAction,
                    animationId
            ));
            dialog.setCancelable(closable);
            return dialog;
        }
    }
}
