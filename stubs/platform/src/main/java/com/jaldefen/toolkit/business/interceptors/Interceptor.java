package com.jaldefen.toolkit.business.interceptors;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

import com.jaldefen.toolkit.business.EJB;

/**
 * Replacement for the maker's platform interceptor: lets the business call go on and logs, at
 * debug level through the bean's logger, the method and how long it took.
 */
public class Interceptor {

    @AroundInvoke
    public Object invoke(InvocationContext ctx) throws Exception {
        long start = System.currentTimeMillis();
        try {
            return ctx.proceed();
        } finally {
            if (ctx.getTarget() instanceof EJB) {
                EJB ejb = (EJB) ctx.getTarget();
                ejb.getLogger(ejb.getDbUser()).debug(ctx.getMethod().getName() + " "
                        + (System.currentTimeMillis() - start) + " ms");
            }
        }
    }
}
