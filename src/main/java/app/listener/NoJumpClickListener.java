/*
 * Click listener for items that have nowhere to jump to; it only shows a toast telling the user to
 * read the details.
 */
package app.listener;

import android.view.View;

import top.valdevo.sign_forgot.utils.CommonUtil;

public final class NoJumpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        CommonUtil.INSTANCE.toast("无特定跳转，请查看详情");
    }
}
