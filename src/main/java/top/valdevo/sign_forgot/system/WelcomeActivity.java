package top.valdevo.sign_forgot.system;

import android.app.Activity;

/** TEMP: throwaway stand-in until the issue-3 WelcomeActivity lands. */
public class WelcomeActivity extends Activity {
}
