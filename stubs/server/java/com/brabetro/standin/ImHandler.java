package com.brabetro.standin;

/** Stand-in backend server: the endpoints of the immodule screens (see Routes for how to add one). */
public class ImHandler implements Area {

    @Override
    public void register(Routes r) {
    }
}
