/*
 * Stand-in for android.support.v7.app.AppCompatDialog (support library appcompat-v7): the framework's Dialog.
 */
package android.support.v7.app;

import android.app.Dialog;
import android.content.Context;

public class AppCompatDialog extends Dialog {

    public AppCompatDialog(Context context) {
        super(context);
    }

    public AppCompatDialog(Context context, int theme) {
        super(context, theme);
    }
}
