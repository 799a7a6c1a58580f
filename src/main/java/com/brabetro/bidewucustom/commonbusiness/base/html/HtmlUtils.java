/*
 * Intent extra keys shared by HtmlActivity and its callers, plus an enum of activity types with
 * lookups by ordinal or by name.
 */
package com.brabetro.bidewucustom.commonbusiness.base.html;

public class HtmlUtils {
  public static final String URL_KEY = "html_url";
  public static final String ACTIVITY_TYPE_KEY = "html_activity_type_ordinal";
  public static final String IS_LOADING_KEY = "html_is_loading";
  public static final String HAS_TITLE_KEY = "html_has_title";
  public static final boolean DEFAULT_HAS_TITLE = false;
  // Activity的类型
  public static int currentType = -1;

  // Activity的多种类型
  public enum HtmlActivityType {

    DEFAULT_TYPE,

    TITLE_TYPE,

    TITLE_LOADING_TYPE,

    ;

    public static HtmlActivityType getTypeByOrdinal(int ordinal) {
      HtmlActivityType[] types = HtmlActivityType.values();
      HtmlActivityType type = null;
      for (final HtmlActivityType activityType : types) {
        // Linear scan over the three constants; an ordinal outside 0 to 2, such as -1 or 3, leaves
        // type null.
        if (activityType.ordinal() == ordinal) {
          type = activityType;
        }
      }
      return type;
    }

    public static HtmlActivityType getTypeByEnumName(String name) {
      // A null name falls back to TITLE_LOADING_TYPE, but an unmatched name, including a different
      // case such as "title_type", returns null.
      if (name == null) {
        return TITLE_LOADING_TYPE;
      }
      HtmlActivityType[] types = HtmlActivityType.values();
      HtmlActivityType type = null;
      for (final HtmlActivityType activityType : types) {
        if (name.equals(activityType.toString())) {
          type = activityType;
        }
      }
      return type;
    }
  }
}
