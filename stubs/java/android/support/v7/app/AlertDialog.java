/*
 * Stand-in for the Android support library's AlertDialog. Its Builder (shrunk names below) hands
 * on to the framework's AlertDialog.Builder.
 */
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialog {

    public static class Builder {
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        /** Title. */
        public Builder a(String title) {
            builder.setTitle(title);
            return this;
        }

        /** Cancelable. */
        public Builder a(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        /** Positive button. */
        public Builder a(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /** Custom view. */
        public Builder b(View view) {
            builder.setView(view);
            return this;
        }

        /** Message. */
        public Builder b(int messageId) {
            builder.setMessage(messageId);
            return this;
        }

        /** Neutral button. */
        public Builder b(String text, DialogInterface.OnClickListener listener) {
            builder.setNeutralButton(text, listener);
            return this;
        }

        /** Create. */
        public android.app.AlertDialog b() {
            return builder.create();
        }

        /** List items from an array resource. */
        public Builder c(int itemsId, DialogInterface.OnClickListener listener) {
            builder.setItems(itemsId, listener);
            return this;
        }

        /** Negative button. */
        public Builder c(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /** Show. */
        public android.app.AlertDialog c() {
            return builder.show();
        }
    }
}
