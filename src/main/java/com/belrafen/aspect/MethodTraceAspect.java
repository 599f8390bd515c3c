package com.belrafen.aspect;

import com.belrafen.log.Logger;

import org.aspectj.lang.JoinPoint;

/** Aspect that logs the methods woven with it after they have run. */
public class MethodTraceAspect {
    private static final MethodTraceAspect INSTANCE = new MethodTraceAspect();

    public static MethodTraceAspect aspectOf() {
        return INSTANCE;
    }

    public void afterMethod(JoinPoint joinPoint) {
        Logger.debug("MethodTrace", joinPoint.toShortString());
    }
}
