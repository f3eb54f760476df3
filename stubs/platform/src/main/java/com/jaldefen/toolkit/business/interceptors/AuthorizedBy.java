package com.jaldefen.toolkit.business.interceptors;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Replacement for the maker's platform annotation: the rights, any one of which allows a call
 * ("*" = any signed-in user, else "MODULE/RIGHT").
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.TYPE })
public @interface AuthorizedBy {

    String[] auths();
}
