package com.brabetro.standin;

/** Stand-in backend server: the endpoints of the findmodule screens (see Routes for how to add one). */
public class FindHandler implements Area {

    @Override
    public void register(Routes r) {
    }
}
