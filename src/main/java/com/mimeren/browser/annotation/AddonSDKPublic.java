package com.mimeren.browser.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a type that the add-on SDK hands to add-ons.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AddonSDKPublic {
}
