// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): keyword suggestions; the project only creates,
// listens and destroys it (it asks for no suggestions), so the listener is kept and never called.
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
