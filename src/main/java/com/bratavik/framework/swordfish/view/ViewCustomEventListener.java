/*
 * Contract taking a handler object, a ViewFinder, an annotation and a reflected Method, through
 * which implementations set an event listener.
 */
package com.bratavik.framework.swordfish.view;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * 注入控件对事件
 */
public interface ViewCustomEventListener {
    public void setEventListener(Object handler, ViewFinder viewFinder,
            Annotation viewInjectAnnotation, Method method);
}
