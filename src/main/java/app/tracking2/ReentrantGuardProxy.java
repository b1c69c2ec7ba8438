/*
 * Proxy handler that logs each non-getter call through the current logger, then forwards it to the
 * target; a per-thread flag stops calls made while logging from being logged again.
 */
package app.tracking2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ReentrantGuardProxy<T> implements InvocationHandler {
	
	private final ThreadLocal<Boolean> reentryFlag = new ThreadLocal<Boolean>() {
	    @Override 
	    public Boolean initialValue() {
	        return Boolean.FALSE;
	    }
	};
	
	private final T target;
	
	private ReentrantGuardProxy(T target) {
		this.target = target;
	}

	@SuppressWarnings("unchecked")
	public static <T> T createProxy(T target, Class<?>... _interfaces) {
		return (T) Proxy.newProxyInstance(ReentrantGuardProxy.class.getClassLoader(), _interfaces, new ReentrantGuardProxy<T>(target));
	} 
	
	@Override
	public Object invoke(Object on, Method method, Object[] args) throws Throwable {
		// Example: call A sets the flag before logging; if logging calls B through the proxy, B
		// sees true, skips logging and leaves the flag, and A's finally clears it.
		boolean isReentry = reentryFlag.get();
		try {
			if(!isReentry) {
				if(CsaManager.getLogger().isEnabled()) {
					// getters are not logged
					if(!method.getName().startsWith("get") && !"isNonNull".equals(method.getName())) {
						reentryFlag.set(Boolean.TRUE);
						CsaManager.getLogger().logApiCall(CommonUtils.describeCall(method.getName(), args));
					}
				}
			}
			try {
				return method.invoke(this.target, args);
			} catch (InvocationTargetException e) {
				// Rethrows the target's own exception instead of the reflective wrapper.
				throw e.getCause();
			}
		}
		finally {
			if(!isReentry) {
				reentryFlag.set(Boolean.FALSE);
			}
		}
	}
	
	
}
