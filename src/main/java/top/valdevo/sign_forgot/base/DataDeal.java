package top.valdevo.sign_forgot.base;

import android.content.Context;

import top.valdevo.sign_forgot.bean.AppConfig;

/**
 * Holds the app configuration fetched from the server for this process.
 */
public class DataDeal {
    public static DataDeal instance;
    public AppConfig appConfig;

    /**
     * Created once per process on first call; the context is not kept. appConfig stays null until
     * assigned.
     */
    public static synchronized DataDeal getInstance(Context context) {
        if (instance == null) {
            instance = new DataDeal();
        }
        return instance;
    }
}
