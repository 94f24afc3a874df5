/*
 * Caps the scrolling content area of a full-content dialog after layout so that title, content and
 * bottom bar together fit within maxHeight. It runs as a global layout listener, reading measured
 * heights once the views are laid out, and unregisters itself after a successful pass. On an
 * exception it logs the message and puts the scroll view back to wrap-content height.
 */
package app.dialog.handlers;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.dialog.FullContentDialog;

/**
 * Dialog高度布局监听器
 */
public final class DialogHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FullContentDialog dialog;
    public final int maxHeight;
    public final ScrollView scrollView;

    public DialogHeightLayoutListener(FullContentDialog dialog, int maxHeight, ScrollView scrollView) {
        this.dialog = dialog;
        this.maxHeight = maxHeight;
        this.scrollView = scrollView;
    }

    @Override
    public void onGlobalLayout() {
        try {
            TextView tvContent = dialog.findViewById(R.id.tv_dialog_content);
            int contentHeight = tvContent.getHeight();

            View titleFrame = dialog.findViewById(R.id.title_frame);
            View bottomContainer = dialog.findViewById(R.id.bottom_container);

            if (titleFrame == null || bottomContainer == null) {
                Log.e("FullContentDialog", "无法找到标题或底部视图");
                return;
            }

            int titleHeight = titleFrame.getHeight();
            int bottomHeight = bottomContainer.getHeight();

            // Worked example: maxHeight 1200 with a 150-high title and a 200-high bottom bar
            // leaves 850; content 1000 high gets an 850-high scroll view, while content 700 high
            // keeps its own height.
            int availableHeight = maxHeight - titleHeight - bottomHeight;

            if (contentHeight > availableHeight) {
                ViewGroup.LayoutParams params = scrollView.getLayoutParams();
                params.height = availableHeight;
                scrollView.setLayoutParams(params);
            }

            // Removing the listener here stops the height check from rerunning on each later
            // layout pass, including the one that setLayoutParams above triggers.
            scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } catch (Exception e) {
            Log.e("FullContentDialog", "设置高度失败: " + e.getMessage());
            ViewGroup.LayoutParams params = scrollView.getLayoutParams();
            if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                scrollView.setLayoutParams(params);
            }
        }
    }
}
