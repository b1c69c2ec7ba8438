/*
 * Proxy handler standing in for an interface with no real implementation: each call is logged as
 * made on an uninitialized CSA and returns a fixed placeholder value. CsaManager uses it for both
 * tracker slots until a tracker starts.
 */
package app.tracking2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class NoOpProxy implements InvocationHandler {

	private NoOpProxy() {
	}

	@SuppressWarnings("unchecked")
	public static <T> T createNoOpProxy(Class<?>... _interfaces) {
		return (T) Proxy.newProxyInstance(ReentrantGuardProxy.class.getClassLoader(), _interfaces, new NoOpProxy());
	}

	/**
	 * Numeric returns become -1, boolean false, char 0; objects and void give null. So isEnabled
	 * on the placeholder reads false.
	 */
	private static Object defaultPrimitiveValue(Method m) {
		Class<?> rt = m.getReturnType();
		try {
			if (rt.isPrimitive()) {
				if (rt == boolean.class) {
					return Boolean.FALSE;
				} else if (rt == char.class) {
					return (char) 0;
				} else if (rt == byte.class) {
					return (byte) -1;
				} else if (rt == short.class) {
					return (short) -1;
				} else if (rt == int.class) {
					return -1;
				} else if (rt == long.class) {
					return (long) -1;
				} else if (rt == float.class) {
					return (float) -1;
				} else if (rt == double.class) {
					return (double) -1;
				}
			}
		} catch(Throwable e) {
			CommonUtils.rethrowIfThreadDeath(e);
		}
		return null;
	}

	@Override
	public Object invoke(Object on, Method method, Object[] args) {
		try {
			// Every other method, including isEnabled checks from CsaManager, produces a
			// logCsaNotInitialized entry.
			if(!"isNonNull".equals(method.getName())) {
				CsaManager.getLogger().logCsaNotInitialized(method);
			}
		} catch(Throwable e) {
			CommonUtils.reportError(e);
		}
		return defaultPrimitiveValue(method);
	}

}
