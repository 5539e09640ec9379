/*
 * Generic listener registry API. The constructor, addListener and removeListener each throw
 * RuntimeException when invoked.
 */
package com.mimeren.browser.util;

import com.mimeren.browser.annotation.AddonSDKPublic;

@AddonSDKPublic
public class BaseObservable<T> {

    public BaseObservable() 
    { throw new RuntimeException("stub"); }

    public void addListener(T t) 
    { throw new RuntimeException("stub"); }

    public void removeListener(T t) 
    { throw new RuntimeException("stub"); }

}
