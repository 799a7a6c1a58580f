/*
 * Carries two lists of entries, each entry holding a text, an icon and a url, one list for an
 * index page and one for a new-house page.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.remote;

import java.io.Serializable;
import java.util.ArrayList;

public class CityNewHousePageAndIndexPageEntity implements Serializable {

    /**
     * Both lists use NewHousePageEntity as their element type.
     */
    public ArrayList<NewHousePageEntity> indexpage;
    public ArrayList<NewHousePageEntity> newhousepage;

    public class IndexPageEntity {
        public String text;
        public String icon;
        public String url;
    }

    /**
     * As a non-static inner class, each instance holds a reference to its enclosing object, and
     * Java serialization writes that object along with it.
     */
    public class NewHousePageEntity implements Serializable {
        public String text;
        public String icon;
        public String url;
    }
}
