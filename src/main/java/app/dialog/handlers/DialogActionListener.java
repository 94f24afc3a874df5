/*
 * One click handler shared by two buttons, chosen by action. Action 0 confirms deletion of a web
 * entry from a DeleteWebDialog. That removes the entry at the dialog's position from WebFragment's
 * webList, refills the adapter, rewrites the stored web list and requests a widget refresh. Any
 * other value runs the add button of a HomeFragment, which either opens AppsActivity or builds an
 * AddTaskWebDialog. That dialog's close and submit buttons are wired to DismissAddWebListener and
 * AddWebSubmitListener.
 */
package app.dialog.handlers;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.bean.WebBean;
import top.valdevo.sign_forgot.dialog.AddTaskWebDialog;
import top.valdevo.sign_forgot.dialog.CustomDialog;
import top.valdevo.sign_forgot.dialog.DeleteWebDialog;
import top.valdevo.sign_forgot.service.WidgetUpdateService;
import top.valdevo.sign_forgot.system.AppsActivity;
import top.valdevo.sign_forgot.system.fragment.HomeFragment;
import top.valdevo.sign_forgot.system.fragment.WebFragment;
import top.valdevo.sign_forgot.utils.CommonUtil;
import top.valdevo.sign_forgot.utils.SPUtils;

public final class DialogActionListener implements View.OnClickListener {
    public final int action;
    /**
     * Its type must match the action: a DeleteWebDialog for 0 and a HomeFragment otherwise, or the
     * cast in onClick throws ClassCastException.
     */
    public final Object target;

    public DialogActionListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                DeleteWebDialog dialog = (DeleteWebDialog) target;
                // This throws on a null dialog before the try, so that failure is not caught here.
                dialog.getClass();
                try {
                    WebFragment webFrag = dialog.fragment;
                    int index = dialog.position;
                    // Negative and out-of-range positions remove nothing but still close the
                    // dialog.
                    if (index >= 0) {
                        ArrayList<WebBean> webList = webFrag.webList;
                        try {
                            if (index < webList.size()) {
                                webList.remove(index);
                                webFrag.adapter.setItems(webList);
                                SPUtils.db.setWebList(webList);
                                if (webFrag.getActivity() != null) {
                                    WidgetUpdateService.requestWidgetUpdate(webFrag.getActivity());
                                }
                            }
                        } catch (Exception err) {
                            // Errors from removal, storage or the widget request are only logged,
                            // and the dismiss below still runs.
                            err.printStackTrace();
                        }
                    } else {
                        webFrag.getClass();
                    }
                    dialog.dialog.dismiss();
                } catch (Exception e) {
                    // Reached when the fragment or its list is missing. The dismiss is skipped, so
                    // the dialog stays open.
                    CommonUtil.INSTANCE.toast("删除失败，请重试");
                }
                break;
            default:
                HomeFragment homeFrag = (HomeFragment) target;
                // First tab adds an app task, the other one a web task
                if (homeFrag.currentTab == 0) {
                    // Without a host activity the click does nothing.
                    FragmentActivity targetActivity = homeFrag.hostActivity;
                    if (targetActivity != null) {
                        CommonUtil.INSTANCE.startActivity(targetActivity, AppsActivity.class);
                    }
                } else {
                    // A new dialog object is made on every click, so each tap inflates a new form.
                    AddTaskWebDialog webDialog = new AddTaskWebDialog(homeFrag);
                    Fragment frag = webDialog.fragment;
                    // The view is inflated with no parent and is shown only through
                    // setCustomContent below.
                    View dialogView = LayoutInflater.from(frag.getActivity()).inflate(R.layout.dialog_add_task_web, null);
                    if (webDialog.dialog == null) {
                        webDialog.dialog = new CustomDialog(frag.getActivity());
                        webDialog.dialog.setCustomContent(dialogView);
                        webDialog.dialog.enlargeTitle();
                    }
                    dialogView.findViewById(R.id.iv_close).setOnClickListener(new DismissAddWebListener(webDialog));
                    Button submitBtn = dialogView.findViewById(R.id.btn_submit);
                    EditText nameInput = dialogView.findViewById(R.id.ed_name);
                    EditText urlInput = dialogView.findViewById(R.id.ed_details);
                    // The field named ed_details holds the URL.
                    submitBtn.setOnClickListener(new AddWebSubmitListener(webDialog, nameInput, urlInput));
                    // Tapping outside cancels the form, and the layout's own close and submit
                    // buttons handle the rest.
                    webDialog.dialog.setCanceledOnTouchOutside(true);
                    webDialog.dialog.hideButtons();
                    webDialog.dialog.show();
                }
                break;
        }
    }
}
