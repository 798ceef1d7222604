/*
 * Dialog click listener whose onClick ignores the dialog and button, for buttons that need a
 * listener but no action.
 */
package com.eldenor;

import android.content.DialogInterface;

public class NoOpClickListener implements
        DialogInterface.OnClickListener {

    public void onClick(final DialogInterface aDialog,
                        final int aWhichButton) {
    }
}
