/*
 * Makes each link in dialog text open through the app's recommend-item URL handler instead of the
 * default URL action, and draws it underlined in the app's red colour. It wraps an existing
 * URLSpan only to read its address, and the dialog supplies the activity used both for the handler
 * and for the colour lookup.
 */
package app.dialog.handlers;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.dialog.FullContentDialog;
import top.valdevo.sign_forgot.utils.CommonUtil;

/**
 * URL点击事件处理器
 */
public final class DialogUrlSpan extends ClickableSpan {
    public final URLSpan span;
    public final FullContentDialog dialog;

    public DialogUrlSpan(FullContentDialog dialog, URLSpan span) {
        this.dialog = dialog;
        this.span = span;
    }

    @Override
    public void onClick(@NonNull View widget) {
        String url = span.getURL();
        try {
            CommonUtil.INSTANCE.handleRecommendItemUrl(dialog.activity, url);
        } catch (Exception e) {
            Log.e("FullContentDialog", "处理URL出错: " + e.getMessage());
        }
    }
    
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(dialog.activity, R.color.red));
        ds.setUnderlineText(true);
    }
}
