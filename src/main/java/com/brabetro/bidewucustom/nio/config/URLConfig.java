/*
 * An interface with no members, so it supplies no constants or methods.
 */
package com.brabetro.bidewucustom.nio.config;

public interface URLConfig {
}
