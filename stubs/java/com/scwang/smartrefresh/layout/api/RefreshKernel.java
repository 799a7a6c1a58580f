// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): what a header is handed to reach its layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
