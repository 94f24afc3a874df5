package com.kepler.jd.Listener;

/**
 * Stand-in for the JD Kepler SDK's OpenAppAction callback (the vendor AAR is not served here).
 * Status 0: the link was opened; OpenAppAction_result_NoJDAPP: nothing on the phone could open it.
 */
public interface OpenAppAction {
    int OpenAppAction_result_NoJDAPP = 3;

    void onStatus(int status, String msg);
}
