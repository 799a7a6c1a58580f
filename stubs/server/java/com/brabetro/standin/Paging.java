package com.brabetro.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in backend server: paging of a filtered list. */
public final class Paging {

    private Paging() {
    }

    /** The records of page pageNo (1-based; 0 is taken as 1) of the given size. */
    public static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        int page = Math.max(1, pageNo);
        int size = pageSize <= 0 ? 20 : pageSize;
        int from = (page - 1) * size;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** The number of pages for total records. */
    public static int pages(int total, int pageSize) {
        int size = pageSize <= 0 ? 20 : pageSize;
        return (total + size - 1) / size;
    }
}
