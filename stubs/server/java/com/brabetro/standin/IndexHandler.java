package com.brabetro.standin;

/** Stand-in backend server: the endpoints of the indexmodule screens (see Routes for how to add one). */
public class IndexHandler implements Area {

    @Override
    public void register(Routes r) {
    }
}
