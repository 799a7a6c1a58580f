/*
 * Holds URL string constants as interface fields; demoUrl is a sample entry.
 */
package com.brabetro.bidewucustom.immodule.nio.config;

/**
 * 仅在这里维护URL
 */

public interface URLConfig {
    String demoUrl="demo_url";//示例说明

}
