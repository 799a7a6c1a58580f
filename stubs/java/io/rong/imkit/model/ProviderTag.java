// Stand-in for RongCloud IM 2.x (io.rong.imkit.model): ties a message provider to its content class.
package io.rong.imkit.model;

import io.rong.imlib.model.MessageContent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();

    boolean showPortrait() default true;

    boolean centerInHorizontal() default false;
}
