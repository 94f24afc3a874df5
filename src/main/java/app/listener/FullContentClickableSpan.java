/*
 * Clickable span for the "查看更多" text that opens a dialog with the item's full title and content.
 * It draws itself in the theme colour, bold and without underline. It reaches its activity through
 * the adapter's fragment at click and draw time.
 */
package app.listener;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.adapter.RecommendListAdapter;
import top.valdevo.sign_forgot.dialog.FullContentDialog;

/** “查看更多”点击，展示完整内容对话框。 */
public final class FullContentClickableSpan extends ClickableSpan {
    /**
     * Used only to reach the fragment's activity, both for the dialog and for the draw colour.
     */
    public final RecommendListAdapter adapter;
    public final String content;
    public final String title;

    public FullContentClickableSpan(RecommendListAdapter adapter, String title, String content) {
        this.adapter = adapter;
        this.title = title;
        this.content = content;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // The span may be clicked after the screen has begun closing, so the dialog is created
        // only for an attached activity that is neither finishing nor destroyed.
        FragmentActivity activity = adapter.fragment.getActivity();
        // 检查Activity状态，避免在无效状态下创建对话框
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            try {
                FullContentDialog dialog = new FullContentDialog(activity, title, content);
                dialog.show();
            } catch (Exception e) {
                Log.e("RecommendListAdapter", "显示完整内容对话框失败: " + e.getMessage(), e);
            }
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The parent sets the link colour and underline first, and the lines below then override
        // them.
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(adapter.fragment.getActivity(), R.color.theme_color));
        ds.setUnderlineText(false);
        ds.setFakeBoldText(true);
    }
}
