/*
 * Plain holder, not a Dialog subclass, for a WebFragment, the caller's web list and an index into
 * it.
 */
package top.valdevo.sign_forgot.dialog;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

import top.valdevo.sign_forgot.bean.WebBean;
import top.valdevo.sign_forgot.system.fragment.WebFragment;

public class WebActionDialog {

    public final WebFragment fragment;

    public final List<WebBean> webs;
    public final int position;

    /**
     * The constructor does not set this, so it stays null until assigned.
     */
    public Dialog dialog;

    public WebActionDialog(WebFragment fragment, ArrayList<WebBean> webs, int position) {
        this.fragment = fragment;
        this.webs = webs;
        this.position = position;
    }



}
