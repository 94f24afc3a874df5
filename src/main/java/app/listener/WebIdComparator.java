/*
 * Orders WebBean items by their string ids read as base-10 longs, smallest first; a non-numeric or
 * null id throws NumberFormatException.
 */
package app.listener;

import java.util.Comparator;

import top.valdevo.sign_forgot.bean.WebBean;

public final class WebIdComparator implements Comparator<WebBean> {
    @Override
    public final int compare(WebBean first, WebBean second) {
        return Long.compare(Long.parseLong(first.getId()), Long.parseLong(second.getId()));
    }
}
