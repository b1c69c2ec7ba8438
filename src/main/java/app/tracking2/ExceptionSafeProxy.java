/*
 * Dynamic proxy handler that forwards each interface call to a target and turns a failure into a
 * reported error plus a default return value instead of propagating it.
 */
package app.tracking2;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ExceptionSafeProxy implements InvocationHandler {
	
	private final Object target;
	
	private ExceptionSafeProxy(Object target) {
		this.target = target;
	}

	@SuppressWarnings("unchecked")
	public static <T> T createProxy(T target, Class<?>... _interfaces) {
		return (T) Proxy.newProxyInstance(ExceptionSafeProxy.class.getClassLoader(), _interfaces, new ExceptionSafeProxy(target));
	} 
	
	/**
	 * Yields the zero value for a primitive return type (read from a one-element array), and null
	 * otherwise.
	 */
	private static Object defaultValue(Method m) {
		Class<?> rt = m.getReturnType();
		try {
			// For void the array creation throws, so control reaches the catch and null is
			// returned if that helper does not rethrow.
			if(rt.isPrimitive()) {
				return Array.get(Array.newInstance(rt, 1), 0);
			}
		}
		catch(Throwable e) {
			CommonUtils.rethrowIfThreadDeath(e);
		}
		return null;
	}
	
	@Override
	public Object invoke(Object on, Method method, Object[] args) throws Throwable {
		try {
			return method.invoke(this.target, args);
		}
		catch(InvocationTargetException e) {
			// Reports the target's own exception when the reflective wrapper carries one,
			// otherwise the wrapper itself.
			if(e.getCause() != null) {
				CommonUtils.reportError(e.getCause());
			}
			else {
				CommonUtils.reportError(e);
			}
		}
		catch(Throwable e) {
			CommonUtils.reportError(e);
		}
		return defaultValue(method);
	}
	
	
}
