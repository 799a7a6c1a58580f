package com.brabetro.standin;

/** Stand-in backend server: the endpoints of the mymodule screens (see Routes for how to add one). */
public class MyHandler implements Area {

    @Override
    public void register(Routes r) {
    }
}
