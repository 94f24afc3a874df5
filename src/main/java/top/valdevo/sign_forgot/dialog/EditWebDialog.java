/*
 * Plain holder, not a Dialog subclass, for a WebFragment, a web list, an index and the entry found
 * at that index.
 */
package top.valdevo.sign_forgot.dialog;

import android.app.Dialog;

import java.util.List;

import top.valdevo.sign_forgot.bean.WebBean;
import top.valdevo.sign_forgot.system.fragment.WebFragment;

public class EditWebDialog {

    public final WebFragment fragment;
    public final List<WebBean> webs;
    public final int position;
    public final WebBean web;
    /**
     * The constructor does not set this, so it stays null until assigned.
     */
    public Dialog dialog;

    public EditWebDialog(WebFragment fragment, List<WebBean> webs, int position) {
        this.fragment = fragment;
        this.webs = webs;
        this.position = position;
        // The entry is read at construction, so position must be a valid index into webs or the
        // constructor throws.
        this.web = webs.get(position);

    }


}
