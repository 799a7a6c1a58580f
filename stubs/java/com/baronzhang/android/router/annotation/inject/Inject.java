// Stand-in for the baronzhang Router: marks a field that the target's <Class>_RouterInjecting fills from its Intent.
package com.baronzhang.android.router.annotation.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Inject {
    String value() default "";
}
