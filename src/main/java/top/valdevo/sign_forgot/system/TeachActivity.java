/*
 * Shows the tutorial screen: it inflates activity_teach and sets the title from str_teach, with no
 * other logic.
 */
package top.valdevo.sign_forgot.system;

import android.os.Bundle;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.base.BaseActivity;

public class TeachActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach);
        setTitleText(getString(R.string.str_teach));
    }

}
