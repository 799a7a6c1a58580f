package com.brabetro.standin;

/** Stand-in backend server: the endpoints of the mapmodule screens (see Routes for how to add one). */
public class MapHandler implements Area {

    @Override
    public void register(Routes r) {
    }
}
