/*
 * Keeps a newest-first list of search strings as JSON under one shared-preferences key; each add
 * or remove reads the whole list back, changes it and writes the whole list again.
 */
package com.brabetro.bidewucustom.mapmodule.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SPUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LocationHistoryUtil {

    private final int maxSize = 10;

    private String historyKey = "loc_history";

    //添加历史，如果相同的历史，没有保存,返回false
    public boolean addHistory(String searchStr) {
        List<String> historyData = getHistory();
        // A full list of 10 loses its last, oldest entry before the duplicate check, but that
        // shortened list is saved only if the new string is then added.
        if (historyData.size() == maxSize) {
            historyData.remove(historyData.size() - 1);
        }
        if (!historyData.contains(searchStr)) {
            // Inserting at index 0 keeps the list newest first, so the oldest entry is always the
            // one dropped.
            historyData.add(0, searchStr);
            saveHistory(historyData);
            return true;

        }

        return false;
    }

    public void removeHistory(String textStr) {
        List<String> historyData = getHistory();
        if (historyData.remove(textStr)) {
            saveHistory(historyData);
        }
    }

    private void saveHistory(List<String> historyData) {
        SPUtils.getDefaultInstance().putString(historyKey, GsonUtils.toJson(historyData));
    }

    public List<String> getHistory() {
        String data = SPUtils.getDefaultInstance().getString(historyKey);
        // With nothing stored yet, callers get an empty ArrayList they can add to, which is what
        // addHistory relies on.
        if (TextUtils.isEmpty(data)) {
            return new ArrayList<>();
        }
        Type type = new TypeToken<List<String>>() {
        }.getType();

        return new Gson().fromJson(data, type);
    }
}
