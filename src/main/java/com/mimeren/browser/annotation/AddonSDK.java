package com.mimeren.browser.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a type of the add-on SDK and the SDK level it belongs to.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AddonSDK {
	int level() default 1;
}
