/*
 * Callers fill params field by field. create() then copies each non-null field onto an
 * AlertDialog.Builder and wraps the built dialog in AppDialog, which is not yet shown.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

// Builds an AppCompat AlertDialog from the fields set in params.
public final class DialogBuilder {
    public final Context context;
    public final DialogParams params = new DialogParams();

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public final AppDialog create() {
        DialogParams p = this.params;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        if (p.title != null) {
            builder.setTitle(p.title);
        }
        if (p.message != null) {
            builder.setMessage(p.message);
        }
        if (p.view != null) {
            builder.setView(p.view);
        }
        // Items take priority over an adapter: when both are set, the adapter is ignored. In
        // either case onClickListener receives the position that was tapped.
        if (p.items != null) {
            builder.setItems(p.items, p.onClickListener);
        } else if (p.adapter != null) {
            builder.setAdapter(p.adapter, p.onClickListener);
        }
        // A button with text but no listener still appears and simply dismisses the dialog.
        if (p.positiveButtonText != null) {
            builder.setPositiveButton(p.positiveButtonText, p.positiveButtonListener);
        }
        if (p.negativeButtonText != null) {
            builder.setNegativeButton(p.negativeButtonText, p.negativeButtonListener);
        }
        // Each call builds a new dialog from the current params, so one builder can produce
        // several dialogs.
        return new AppDialog(builder.create());
    }
}
