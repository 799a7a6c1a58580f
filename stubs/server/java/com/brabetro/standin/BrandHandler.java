package com.brabetro.standin;

/** Stand-in backend server: the endpoints of the brandmodel screens (see Routes for how to add one). */
public class BrandHandler implements Area {

    @Override
    public void register(Routes r) {
    }
}
