/*
 * Holds string key constants; at present there is one demo key.
 */
package com.brabetro.bidewucustom.mymodule.constant;

public class SharedConstants {

    /**
     * Demo
     */
    public final static String demoKey = "demo";


}
