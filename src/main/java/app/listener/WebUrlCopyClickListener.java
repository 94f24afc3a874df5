/*
 * Copies the web entry's URL to the clipboard under the clip label AndroidExpertInfo. It then
 * shows one of two toasts, depending on whether the clipboard service was found.
 */
package app.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import top.valdevo.sign_forgot.adapter.WebAdapter;
import top.valdevo.sign_forgot.bean.WebBean;
import top.valdevo.sign_forgot.utils.CommonUtil;

public final class WebUrlCopyClickListener implements View.OnClickListener {
    public final WebAdapter adapter;
    public final WebBean bean;

    public WebUrlCopyClickListener(WebAdapter adapter, WebBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) adapter.fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = ClipData.newPlainText("AndroidExpertInfo", bean.getUrl());
        String message;
        // When getSystemService returns null, nothing is copied and only the other toast is shown.
        if (clipboard != null) {
            clipboard.setPrimaryClip(data);
            message = "\u5730\u5740\u94fe\u63a5\u5df2\u590d\u5236\u5230\u526a\u5207\u677f";
        } else {
            message = "\u65e0\u6cd5\u8bbf\u95ee\u526a\u5207\u677f\u670d\u52a1";
        }
        CommonUtil.INSTANCE.toast(message);
    }
}
