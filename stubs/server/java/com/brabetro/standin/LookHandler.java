package com.brabetro.standin;

/** Stand-in backend server: the endpoints of the lookmodule screens (see Routes for how to add one). */
public class LookHandler implements Area {

    @Override
    public void register(Routes r) {
    }
}
