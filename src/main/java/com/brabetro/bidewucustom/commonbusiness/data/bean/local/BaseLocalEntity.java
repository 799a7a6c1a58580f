/*
 * Base for locally cached entities, holding an id and a local version.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.local;

public class BaseLocalEntity {
    public int uid ;
    //本地的版本，默认是-1
    public int localVersion = -1;
}
