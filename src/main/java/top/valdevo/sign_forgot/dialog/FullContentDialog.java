/*
 * Shows a titled block of text in a dialog with copy and close buttons, and turns web URLs in the
 * text into links routed through DialogUrlSpan. The views are built in onCreate, which runs when
 * the dialog is first shown, so the view fields are null before that. The window is sized to 88%
 * of the screen width and dims what is behind it. A layout listener caps the scroll area at 70% of
 * the screen height.
 */
package top.valdevo.sign_forgot.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.dialog.handlers.CopyContentListener;
import app.dialog.handlers.DialogHeightLayoutListener;
import app.dialog.handlers.DialogUrlSpan;
import app.dialog.handlers.DismissFullContentListener;
import app.dialog.handlers.FullContentActionListener;
import app.dialog.handlers.LinkTouchHandler;

import top.valdevo.sign_forgot.R;

public class FullContentDialog extends Dialog {
    public final Activity activity;
    public final String title;
    public final String content;
    public TextView titleView;
    public TextView contentView;
    public Button copyButton;
    public Button closeButton;

    /**
     * Only stores the arguments. If content is null, neither the text nor the title is set later.
     */
    public FullContentDialog(@NonNull FragmentActivity activity, String title, String content) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.content = content;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_full_content);

        // 初始化控件
        titleView = this.findViewById(R.id.tv_dialog_title);
        contentView = this.findViewById(R.id.tv_dialog_content);
        copyButton = this.findViewById(R.id.btn_copy);
        closeButton = this.findViewById(R.id.btn_close);
        ImageView closeIcon = this.findViewById(R.id.iv_close);

        // The title is set only inside this branch, so a null content also leaves the title at its
        // layout default.
        if (contentView != null && content != null) {
            // 设置内容 (自动检测并转换URL)
            contentView.setText(content);
            titleView.setText(title);
            // Linkify needs the text already set. It adds URLSpans to the view's text, and getUrls
            // then returns those spans.
            Linkify.addLinks(contentView, Linkify.WEB_URLS);

            // 手动处理链接跳转
            URLSpan[] spans = contentView.getUrls();
            // Each span is replaced by a DialogUrlSpan that wraps the original, at the same start,
            // end and flags, so link clicks go through this dialog. The edited copy is put back on
            // the view once every span has been swapped.
            SpannableStringBuilder spannable = new SpannableStringBuilder(contentView.getText());
            for (URLSpan span : spans) {
                int start = spannable.getSpanStart(span);
                int end = spannable.getSpanEnd(span);
                int flags = spannable.getSpanFlags(span);
                spannable.removeSpan(span);
                spannable.setSpan(new DialogUrlSpan(this, span), start, end, flags);
            }
            contentView.setText(spannable);
            // The view needs a movement method to deliver clicks to its spans.
            contentView.setMovementMethod(new LinkTouchHandler());
        }

        // 设置按钮点击事件
        copyButton.setOnClickListener(new CopyContentListener(this));
        closeButton.setOnClickListener(new FullContentActionListener(this, 0));
        if (closeIcon != null) {
            closeIcon.setOnClickListener(new DismissFullContentListener(this));
        }


        // 配置对话框外观
        Window window = this.getWindow();
        if (window != null) {
            // 窗口背景透明
            window.setBackgroundDrawableResource(android.R.color.transparent);

            // 获取屏幕尺寸
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(dm);

            // 设置弹窗宽度为屏幕的88%
            int dialogWidth = (int) (dm.widthPixels * 0.88);

            // 配置布局参数
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // Copying the current attributes first keeps every other window setting. Only the
            // width, the dim amount and the dim flag change.
            params.copyFrom(window.getAttributes());
            params.width = dialogWidth;
            params.dimAmount = 0.7f;
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;

            // 设置窗口动画
            window.setWindowAnimations(R.style.DialogAnimation);

            window.setAttributes(params);

            // 监听内容变化，动态调整高度
            ScrollView scrollView = this.findViewById(R.id.scroll_view);
            if (scrollView != null) {
                // For example, a screen 2400 pixels tall gives a cap of 1680. The listener gets
                // this cap along with the scroll view, whose height is only known after layout.
                int maxHeight = (int) (dm.heightPixels * 0.7); // 最大高度为屏幕70%

                scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new DialogHeightLayoutListener(this, maxHeight, scrollView));
            }
        }
    }



}
