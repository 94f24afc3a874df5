/*
 * Callable that reads the stored WebBean list through DBManager.getWebList and returns it as a
 * plain Object.
 */
package top.valdevo.sign_forgot.utils;

import java.util.concurrent.Callable;

import top.valdevo.sign_forgot.bean.WebBean;

public final class WebListLoader implements Callable<Object> {

    public final Class webBeanClass;

    public WebListLoader() {
        webBeanClass = WebBean.class;
    }

    @Override
    public final Object call() {
        return SPUtils.db.getWebList(webBeanClass);
    }
}
