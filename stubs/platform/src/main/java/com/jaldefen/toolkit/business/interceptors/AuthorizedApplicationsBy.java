package com.jaldefen.toolkit.business.interceptors;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import com.jaldefen.toolkit.common.enums.IdeasApplications;

/**
 * Replacement for the maker's platform annotation: the calling applications allowed for a bean.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.METHOD })
public @interface AuthorizedApplicationsBy {

    IdeasApplications[] applications();
}
