/*
 * Save handler of the edit-web dialog. It trims both fields, shows inline errors on the
 * TextInputLayouts for any that are empty, and writes changes back into the dialog's WebBean when
 * the input is valid. A changed entry replaces the list slot at the dialog's position, the adapter
 * is told one row changed, the whole web list is persisted and widgets are refreshed. An unchanged
 * entry only gets a toast. Valid input always ends with the dialog dismissed.
 */
package app.dialog.handlers;

import android.text.TextUtils;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import top.valdevo.sign_forgot.bean.WebBean;
import top.valdevo.sign_forgot.dialog.EditWebDialog;
import top.valdevo.sign_forgot.service.WidgetUpdateService;
import top.valdevo.sign_forgot.system.fragment.WebFragment;
import top.valdevo.sign_forgot.utils.CommonUtil;
import top.valdevo.sign_forgot.utils.SPUtils;

public final class EditWebSubmitListener implements View.OnClickListener {
    public final EditWebDialog dialog;
    public final TextInputEditText nameInput;
    public final TextInputEditText urlInput;
    public final TextInputLayout nameLayout;
    public final TextInputLayout urlLayout;

    public EditWebSubmitListener(EditWebDialog dialog, TextInputEditText nameInput, TextInputEditText urlInput, TextInputLayout tilName, TextInputLayout tilUrl) {
        this.dialog = dialog;
        this.nameInput = nameInput;
        this.urlInput = urlInput;
        this.nameLayout = tilName;
        this.urlLayout = tilUrl;
    }

    @Override
    public final void onClick(View v) {
        String taskName = nameInput.getText().toString().trim();
        String taskUrl = urlInput.getText().toString().trim();

        // Old errors are cleared first so that a corrected field no longer shows its previous
        // message.
        nameLayout.setError(null);
        urlLayout.setError(null);

        boolean isValid = true;
        // Both checks run without returning early, so two empty fields show two errors at once.
        // Input made only of spaces counts as empty after the trim.
        if (TextUtils.isEmpty(taskName)) {
            nameLayout.setError("请输入网页名称");
            isValid = false;
        }
        if (TextUtils.isEmpty(taskUrl)) {
            urlLayout.setError("请输入网页地址");
            isValid = false;
        }

        if (!isValid) return;

        WebBean bean = dialog.web;
        // A null stored name or URL makes equals false, so the entry counts as modified. For
        // example, stored "Foo" and entered " Foo " trim to equal values and count as unchanged.
        boolean modified = !taskName.equals(bean.getName()) || !taskUrl.equals(bean.getUrl());

        if (modified) {
            bean.setName(taskName);
            bean.setUrl(taskUrl);
            List<WebBean> webList = dialog.webs;
            int position = dialog.position;
            // The bean was changed in place first, so this set stores the same object. The
            // position must be a valid index, or set throws.
            webList.set(position, bean);
            WebFragment webFragment = dialog.fragment;
            webFragment.adapter.notifyItemChanged(position);
            SPUtils.db.setWebList(webList);
            if (webFragment.getActivity() != null) {
                WidgetUpdateService.requestWidgetUpdate(webFragment.getActivity());
            }
            CommonUtil.INSTANCE.toast("修改成功");
        } else {
            CommonUtil.INSTANCE.toast("没有任何修改");
        }

        dialog.dialog.dismiss();
    }
}
