// Stand-in for SwipeToLoadLayout (com.aspsine, not served).
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
