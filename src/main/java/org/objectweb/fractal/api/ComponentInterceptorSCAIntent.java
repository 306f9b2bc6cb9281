package org.objectweb.fractal.api;

import java.lang.reflect.Method;
import java.util.List;

import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.tinfi.IntentJoinPointImpl;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.api.IntentHandler;

/**
 * An interceptor for the component interface. Each call runs the intent handlers of its
 * method, if any, around the call on impl.
 */
public class ComponentInterceptorSCAIntent extends TinfiComponentInterceptor<Component>
    implements Interceptor, Component {

    /** The array of interfaces methods on which an Intent Join Point has to be made. */
    private static Method[] METHODS;
    static {
      try {
        // The position of each Method in this array is its lookup key in the methods below.
        METHODS = new Method[] {
          Component.class.getMethod("getFcInterface", String.class),
          Component.class.getMethod("getFcInterfaces")
        };
      } catch (NoSuchMethodException e) {
        throw new TinfiRuntimeException(e);
      }
    }

    /**
     * Default constructor.
     */
    public ComponentInterceptorSCAIntent() {}

    /**
     * Private constructor for the clone() method.
     *
     * @param obj the delegate object which implements this interceptor's interface.
     */
    private ComponentInterceptorSCAIntent(Object obj) {
        setFcItfDelegate(obj);
    }

    public void initFcController(
        InitializationContext ic)
        throws org.objectweb.fractal.api.factory.InstantiationException {
        super.initFcController(ic);
        initIntentHandlersMap(METHODS);
    }

    public Object clone() {
        ComponentInterceptorSCAIntent clone =
            new ComponentInterceptorSCAIntent(getFcItfDelegate());
        initFcClone(clone);
        clone.initIntentHandlersMap(METHODS);
        return clone;
    }

    public Object getFcInterface(String interfaceName) throws NoSuchInterfaceException {
        Object ret = null;
        final List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[0]);
        try {
            if (intentHandlers.size() == 0) {
                /* No intent handler -> we forward the call directly to the Component */
                ret = impl.getFcInterface(interfaceName);
            } else {
                /* On interpose the intent handlers before to forward the call */
                Component comp = getFcComponent();
                Interface itf = getFcItf();
                IntentJoinPointImpl<Component> ijp = new IntentJoinPointImpl<Component>();
                ijp.init(intentHandlers, comp, itf, impl, METHODS[0], new Object[]{ interfaceName });
                ret = ijp.proceed();
            }
            return ret;
        } catch (Throwable t) {
            if (t instanceof NoSuchInterfaceException) {
                throw (NoSuchInterfaceException) t;
            }
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw new TinfiRuntimeException(t);
            }
        }
    }

    public Object[] getFcInterfaces() {
        Object[] ret = null;
        final List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[1]);
        try {
            if (intentHandlers.size() == 0) {
                /* No intent handler -> we forward the call directly to the Component */
                ret = impl.getFcInterfaces();
            } else {
                /* On interpose the intent handlers before to forward the call */
                Component comp = getFcComponent();
                Interface itf = getFcItf();
                IntentJoinPointImpl<Component> ijp = new IntentJoinPointImpl<Component>();
                ijp.init(intentHandlers, comp, itf, impl, METHODS[1], new Object[]{ });
                ret = (Object[]) ijp.proceed();
            }
            return ret;
        } catch (Throwable t) {
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw new TinfiRuntimeException(t);
            }
        }
    }
}
