/*
 * Wraps AlertDialog so callers give a title, text and a two-method listener instead of button
 * handlers.
 */
package com.viterbi.common.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A dialog with a title, a content text and the buttons 确定 and 取消, which call confirm() or
 * cancel(). Dismissing it by back or outside tap counts as cancel().
 */
public class ConfirmDialog extends AlertDialog {

    public ConfirmDialog(Context context, String title, String content, OnDialogClickListener listener) {
        super(context);
        setTitle(title);
        setMessage(content);
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> listener.confirm());
        // Calls dialog.cancel() rather than listener.cancel(), so 取消 goes through the cancel
        // listener below and cancel() fires once for each way out.
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dialog.cancel());
        setOnCancelListener(dialog -> listener.cancel());
    }

    public interface OnDialogClickListener {
        void confirm();

        void cancel();
    }
}
