/*
 * Registers and unregisters subscribers on EventBus's default bus, checking the current
 * registration first so that repeated calls do nothing instead of throwing.
 */
package top.valdevo.sign_forgot.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description EventBus工具类
 */
public class EventBusUtil {

    /**
     * 注册EventBus
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * 解注册EventBus
     */
    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
