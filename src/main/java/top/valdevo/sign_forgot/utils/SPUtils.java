/*
 * Static key-value front end that forwards every get and put to the shared DBManager instance; the
 * constructor throws, so the class is only used through its static members.
 */
package top.valdevo.sign_forgot.utils;

import top.valdevo.sign_forgot.db.DBManager;

public class SPUtils {

    public static final DBManager db = DBManager.getInstance();

    public SPUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static Object get(String key, Object defaultValue) {
        return db.get(key, defaultValue);
    }

    public static void put(String key, Object value) {
        db.put(key, value);
    }

}
