/*
 * MainDialog subclass that only keeps the HomeFragment it belongs to, set once at construction.
 */
package top.valdevo.sign_forgot.dialog;

import top.valdevo.sign_forgot.system.fragment.HomeFragment;

public class AddTaskWebDialog extends MainDialog {
    public final HomeFragment fragment;

    public AddTaskWebDialog(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
