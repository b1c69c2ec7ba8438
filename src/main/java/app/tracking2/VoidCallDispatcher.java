/*
 * Builds a UiEventListener proxy that sends each void call to the marketing and non-marketing CSAs
 * from CsaManager, marketing first, invoking whichever report enabled. When neither is enabled,
 * the call goes to a shared no-op proxy instead.
 */
package app.tracking2;

import static app.tracking2.CsaManager.getMarketingCsa;
import static app.tracking2.CsaManager.getNonMarketingCsa;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class VoidCallDispatcher implements InvocationHandler {
    /**
     * Created once when the class loads and shared by all dispatchers as the fallback receiver.
     */
    private static final ActivityHooks target = (ActivityHooks) NoOpProxy.createNoOpProxy(UiEventListener.class);

    private VoidCallDispatcher() {}

    public static UiEventListener create() {
        Class[] interfaces = {UiEventListener.class};
        ClassLoader loader = UiEventListener.class.getClassLoader();
        return (UiEventListener) Proxy.newProxyInstance(loader, interfaces, new VoidCallDispatcher());
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // A proxy may return null from invoke only for void methods, because a primitive return
        // type fails on null, so non-void methods are rejected up front.
        if (method.getReturnType() != void.class) {
            throw new IllegalArgumentException("Cannot support non-void data API method=" + method + "; " + "return="
                    + method.getReturnType());
        }
        EnableCheck marketingCsa = getMarketingCsa();
        EnableCheck nonMarketingCsa = getNonMarketingCsa();
        boolean processed =  marketingCsa.isEnabled() || nonMarketingCsa.isEnabled();
        if (marketingCsa.isEnabled()) {
            // An exception thrown by the target arrives wrapped in InvocationTargetException and
            // stops the non-marketing call from running.
            method.invoke(marketingCsa, args);
        }
        if (nonMarketingCsa.isEnabled()) {
            method.invoke(nonMarketingCsa, args);
        }
        // Falls back to the no-op target when no tracker is enabled
        if (!processed) {
            method.invoke(target, args);
        }
        return null;
    }
}
