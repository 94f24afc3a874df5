/*
 * A Serializable ArrayList of picture URL strings; the list constructor copies the given elements
 * into the new list.
 */
package top.valdevo.sign_forgot.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PicUrlsList extends ArrayList<String> implements Serializable {
    public PicUrlsList() {
        super();
    }

    public PicUrlsList(List<String> list) {
        super(list);
    }
}
