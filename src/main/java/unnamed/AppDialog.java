/*
 * Wraps a built AlertDialog together with a Controller that holds the dialog's list view, so
 * callers can show, dismiss or reach the list through one object.
 */
package unnamed;

import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

public final class AppDialog {
    public final AlertDialog dialog;
    public final Controller controller;

    public static final class Controller {
        // The dialog's list, or null when it has no items.
        public final ListView listView;

        public Controller(ListView listView) {
            this.listView = listView;
        }
    }

    public AppDialog(AlertDialog dialog) {
        this.dialog = dialog;
        // The list view is read once, here, and the controller keeps that reference for the
        // dialog's whole life.
        this.controller = new Controller(dialog.getListView());
    }

    public final void show() {
        this.dialog.show();
    }

    public final void dismiss() {
        this.dialog.dismiss();
    }
}
