/*
 * Copy button of the full-content dialog. It places the dialog's content on the system clipboard
 * as a plain-text clip and confirms with a toast, leaving the dialog open.
 */
package app.dialog.handlers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import top.valdevo.sign_forgot.dialog.FullContentDialog;
import top.valdevo.sign_forgot.utils.CommonUtil;

public final class CopyContentListener implements View.OnClickListener {
    public final FullContentDialog dialog;

    public CopyContentListener(FullContentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) dialog.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first argument is only the clip's label, not the copied text.
        clipboard.setPrimaryClip(ClipData.newPlainText("任务内容", dialog.content));
        CommonUtil.INSTANCE.toast("内容已复制到剪贴板");
    }
}
