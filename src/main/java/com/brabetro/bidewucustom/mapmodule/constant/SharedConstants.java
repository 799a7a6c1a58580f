/*
 * Holds one shared string constant, DEMO, whose value is "demo".
 */
package com.brabetro.bidewucustom.mapmodule.constant;

public class SharedConstants {
    public static final String DEMO = "demo";
}
