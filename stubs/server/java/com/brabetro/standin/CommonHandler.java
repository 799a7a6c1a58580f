package com.brabetro.standin;

/** Stand-in backend server: the shared endpoints (cities, ads, version, login, user, favourites, upload, H5 pages). */
public class CommonHandler implements Area {

    @Override
    public void register(Routes r) {
    }
}
