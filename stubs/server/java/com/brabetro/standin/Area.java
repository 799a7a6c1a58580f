package com.brabetro.standin;

/** Stand-in backend server: one area's handler; registers its endpoints in the route table. */
public interface Area {
    void register(Routes r);
}
