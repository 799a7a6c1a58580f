/*
 * Marker type with no fields; HouseListAdapter maps an instance of it to its empty-state row.
 */
package com.brabetro.bidewucustom.mapmodule.bean;

public class EmptyHolderBean {
}
