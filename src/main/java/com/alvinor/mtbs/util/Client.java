/*
 * Creates a java.lang.reflect.Proxy for a service interface. Every method call on the proxy is
 * routed through invoke to Request, which returns an empty string.
 */
package com.alvinor.mtbs.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class Client<T> implements InvocationHandler {
    /**
     * Each proxy gets a fresh Client as its handler, separate from the Client this is called on.
     */
    public <T>T  Create(Class<T> serviceInterface){
        // The proxy implements the requested serviceInterface.
        return (T) Proxy.newProxyInstance(serviceInterface.getClassLoader(),new Class[]{serviceInterface},new Client<T>());
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return  Request(method,args);
    }

    private String Request(Method method, Object[] args) {
        String describe = method.getDeclaringClass().getName();
        return "";

    }
}
