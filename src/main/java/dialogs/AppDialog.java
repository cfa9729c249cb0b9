/*
 * AlertDialog with shorthand setters: closable maps to cancelable, and the positive button takes a
 * View listener.
 */
package dialogs;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class AppDialog extends AlertDialog {

    public AppDialog(Context context) {
        super(context);
    }

    public void setClosable(boolean closable) {
        setCancelable(closable);
    }

    public void setPositiveButton(int textId, View.OnClickListener listener) {
        // The listener receives the Button looked up from which, not the dialog.
        setButton(BUTTON_POSITIVE, getContext().getString(textId),
                (dialog, which) -> listener.onClick(getButton(which)));
    }
}
