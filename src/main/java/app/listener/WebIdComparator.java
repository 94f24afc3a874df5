package app.listener;

import top.valdevo.sign_forgot.bean.WebBean;

/**
 * Orders WebBean items by their id parsed as a long, ascending; an id that is not numeric throws
 * NumberFormatException.
 */
public final class WebIdComparator implements java.util.Comparator {
    @Override
    public final int compare(Object a, Object b) {
        WebBean first = (WebBean) a;
        WebBean second = (WebBean) b;
        return Long.compare(Long.parseLong(first.getId()), Long.parseLong(second.getId()));
    }
}
