/*
 * Remembers the last filter string and the last id list, and each update reports whether the new
 * value differs from the stored one, storing it when it does; after reset the next call of either
 * update always reports a change.
 */
package com.brabetro.bidewucustom.mapmodule.util;

import java.util.List;

public class FilterParamChangeChecker {
    private String lastString;
    private List<Integer> lastIds;

    public boolean updateParam(String param) {
        if (lastString == null) {
            lastString = param;
            return true;
        }
        if (lastString.equals(param)) {
            return false;
        }
        lastString = param;
        return true;
    }

    public boolean updateIds(List<Integer> ids) {
        if (lastIds == null) {
            lastIds = ids;
            return true;
        }
        if (ids.size() != lastIds.size()) {
            lastIds = ids;
            return true;
        }
        // Each new id only has to appear somewhere in the old list, so the same ids in another
        // order count as unchanged, e.g. [2,1] after [1,2] gives false.
        for (int id : ids) {
            if (!lastIds.contains(id)) {
                lastIds = ids;
                return true;
            }
        }
        return false;
    }

    public void reset() {
        lastString = null;
        lastIds = null;
    }
}
