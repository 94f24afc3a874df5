package top.valdevo.sign_forgot.bean;

import java.util.List;

/**
 * One page of a paged list.
 */
public class PageBean<T> {
    /**
     * Filled from JSON; it stays null when the answer has no records.
     */
    private List<T> records;

    public List<T> getRecords() {
        return records;
    }
}
