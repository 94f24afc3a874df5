/*
 * MainDialog subclass holding a WebFragment, the caller's web list and an index into it, all fixed
 * at construction.
 */
package top.valdevo.sign_forgot.dialog;

import java.util.ArrayList;
import java.util.List;

import top.valdevo.sign_forgot.bean.WebBean;
import top.valdevo.sign_forgot.system.fragment.WebFragment;

public class ResetWebSignDialog extends MainDialog {

    public final WebFragment fragment;

    public final List<WebBean> webs;
    public final int position;

    /**
     * Takes an ArrayList even though the field is typed as List. Position is not range-checked
     * here.
     */
    public ResetWebSignDialog(WebFragment fragment, ArrayList<WebBean> webs, int position) {
        this.fragment = fragment;
        this.webs = webs;
        this.position = position;
    }
}
