/*
 * Declares an empty class with no fields or methods.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.im;

public class Demo {}
