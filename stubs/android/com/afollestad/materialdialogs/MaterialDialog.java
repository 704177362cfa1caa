/*
 * Builds an AlertDialog from the Builder's message, positive label, cancel flag and callback, so
 * only onPositive is ever called, while the real library's ButtonCallback also has onNegative and
 * onNeutral.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for material-dialogs, which is not served: an Android dialog that shows its text and
 * one positive button, which calls the callback's onPositive.
 */
public class MaterialDialog extends AlertDialog {

    private MaterialDialog(final Builder builder) {
        super(builder.context);
        setMessage(builder.content);
        setCancelable(builder.cancelable);
        setButton(BUTTON_POSITIVE, builder.positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (builder.callback != null) {
                    builder.callback.onPositive(MaterialDialog.this);
                }
            }
        });
    }

    public static abstract class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }
    }

    public static class Builder {
        private final Context context;
        private CharSequence content;
        private CharSequence positiveText;
        private boolean cancelable = true;
        private ButtonCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
