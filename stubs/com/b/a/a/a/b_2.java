// Stand-in for the load-more listener (RequestLoadMoreListener) of the obfuscated adapter library
// com.b.a.a.a (BaseRecyclerViewAdapterHelper 2.x), which no Maven registry serves.
package com.b.a.a.a;

public interface b_2 {
    /** Called when the load-more footer row is bound while load-more is on and idle. */
    void a();
}
