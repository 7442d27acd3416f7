/*
 * Declares a memberless marker annotation that is kept at runtime and may only be placed on
 * methods, so reflection can detect it.
 */
package com.lanvovik.libs.com.cryptomorin.xseries.reflection.proxy.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Protected {
}
