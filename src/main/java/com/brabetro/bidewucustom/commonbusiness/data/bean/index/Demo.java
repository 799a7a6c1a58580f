/*
 * Declares an empty class with no fields or methods.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.index;

public class Demo {}
