/*
 * Dialog click listener whose constructor and onClick both do nothing, so a click only lets the
 * dialog close.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

    DismissDialogListener(ImeHandler handler) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
