package com.jaldefen.toolkit.business.interceptors;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.toolkit.business.EJB;
import com.jaldefen.toolkit.business.ReadToken;
import com.jaldefen.toolkit.common.BackendException;

/**
 * Stand-in for the host's sign-in: no authentication and no check of AuthorizedBy or
 * AuthorizedApplicationsBy. A business method ends with the String parameters (token, realm); the
 * token is taken as the user, and the bean gets that read token and the DB user of its
 * application in the realm (Global.getDBUser) before the call goes on.
 */
public class AuthInterceptor {

    @AroundInvoke
    public Object authorize(InvocationContext ctx) throws Exception {
        Class<?>[] types = ctx.getMethod().getParameterTypes();
        int n = types.length;
        if (ctx.getTarget() instanceof EJB && n >= 2 && types[n - 2] == String.class && types[n - 1] == String.class) {
            EJB ejb = (EJB) ctx.getTarget();
            Object[] args = ctx.getParameters();
            String token = (String) args[n - 2];
            String realm = (String) args[n - 1];
            String dbUser = Global.getDBUser(ejb.getApplicationKey(), realm);
            if (dbUser == null)
                throw new BackendException("No DB user for " + ejb.getApplicationKey() + " in realm " + realm);
            ejb.setReadToken(new ReadToken(token));
            ejb.setDbUser(dbUser);
            ejb.init(dbUser);
        }
        return ctx.proceed();
    }
}
