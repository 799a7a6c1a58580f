// Stand-in for the baronzhang Router: the Intent extra key a RouterService method argument travels under.
package com.baronzhang.android.router.annotation.router;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface IntentExtrasParam {
    String value();
}
