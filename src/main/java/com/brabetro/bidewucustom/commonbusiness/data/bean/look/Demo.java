/*
 * Declares an empty class with no fields or methods in this package.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.look;

public class Demo {
}
