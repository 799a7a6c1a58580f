/*
 * Holds one shared string constant, DEMO, whose value is demo.
 */
package com.brabetro.bidewucustom.lookmodule.constant;

public class SharedConstants {

    public static final String DEMO = "demo";

}
