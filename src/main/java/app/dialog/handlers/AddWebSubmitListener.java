/*
 * Submit handler for the add-web form opened from HomeFragment. The name and the URL must both be
 * non-empty, and each is checked in turn with its own toast. A valid entry goes to the top of the
 * WebFragment's webList, the adapter is refilled from that list, the whole list is persisted
 * through SPUtils.db and the dialog closes. The list is reached through the dialog's HomeFragment,
 * so that fragment's webFragment must already exist.
 */
package app.dialog.handlers;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;


import top.valdevo.sign_forgot.bean.WebBean;
import top.valdevo.sign_forgot.dialog.AddTaskWebDialog;
import top.valdevo.sign_forgot.system.fragment.HomeFragment;
import top.valdevo.sign_forgot.system.fragment.WebFragment;
import top.valdevo.sign_forgot.utils.CommonUtil;
import top.valdevo.sign_forgot.utils.SPUtils;

public final class AddWebSubmitListener implements View.OnClickListener {
    public final AddTaskWebDialog dialog;
    public final EditText nameInput;
    public final EditText urlInput;

    public AddWebSubmitListener(AddTaskWebDialog dialog, EditText nameInput, EditText urlInput) {
        this.dialog = dialog;
        this.nameInput = nameInput;
        this.urlInput = urlInput;
    }

    @Override
    public final void onClick(View v) {
        String webName = nameInput.getText().toString();
        String webUrl = urlInput.getText().toString();
        // The name is checked first, so with both fields empty only the name toast appears. Text
        // made only of spaces counts as filled.
        if (TextUtils.isEmpty(webName)) {
            CommonUtil.INSTANCE.toast("请输入任务名称");
        } else if (TextUtils.isEmpty(webUrl)) {
            CommonUtil.INSTANCE.toast("请输入地址");
        } else {
            WebBean web = new WebBean();
            // The id is the current time in milliseconds written as decimal text.
            web.setId(System.currentTimeMillis() + "");
            web.setName(webName);
            web.setUrl(webUrl);
            HomeFragment homeFrag = dialog.fragment;
            // Index 0 puts the new site first, so the displayed and stored list runs newest first.
            homeFrag.webFragment.webList.add(0, web);
            WebFragment webFrag = homeFrag.webFragment;
            webFrag.adapter.setItems(webFrag.webList);
            // The full list is rewritten, not only the new entry.
            SPUtils.db.setWebList(webFrag.webList);
            dialog.dialog.dismiss();
        }
    }
}
