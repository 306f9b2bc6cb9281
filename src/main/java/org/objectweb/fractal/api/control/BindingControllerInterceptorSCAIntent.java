package org.objectweb.fractal.api.control;

import java.lang.reflect.Method;
import java.util.List;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.tinfi.IntentJoinPointImpl;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.api.IntentHandler;

/**
 * An interceptor for the binding controller interface. Each call runs the intent handlers of its
 * method, if any, around the call on impl.
 */
public class BindingControllerInterceptorSCAIntent extends TinfiComponentInterceptor<BindingController>
    implements Interceptor, BindingController {

    /** The array of interfaces methods on which an Intent Join Point has to be made. */
    private static Method[] METHODS;
    static {
      try {
        // The position of each Method in this array is its lookup key in the methods below.
        METHODS = new Method[] {
          BindingController.class.getMethod("listFc"),
          BindingController.class.getMethod("lookupFc", String.class),
          BindingController.class.getMethod("bindFc", String.class, Object.class),
          BindingController.class.getMethod("unbindFc", String.class)
        };
      } catch (NoSuchMethodException e) {
        throw new TinfiRuntimeException(e);
      }
    }

    /**
     * Default constructor.
     */
    public BindingControllerInterceptorSCAIntent() {}

    /**
     * Private constructor for the clone() method.
     *
     * @param obj the delegate object which implements this interceptor's interface.
     */
    private BindingControllerInterceptorSCAIntent(Object obj) {
        setFcItfDelegate(obj);
    }

    public void initFcController(
        InitializationContext ic)
        throws org.objectweb.fractal.api.factory.InstantiationException {
        super.initFcController(ic);
        initIntentHandlersMap(METHODS);
    }

    public Object clone() {
        BindingControllerInterceptorSCAIntent clone =
            new BindingControllerInterceptorSCAIntent(getFcItfDelegate());
        initFcClone(clone);
        clone.initIntentHandlersMap(METHODS);
        return clone;
    }

    public String[] listFc() {
        String[] ret = null;
        final List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[0]);
        try {
            if (intentHandlers.size() == 0) {
                /* No intent handler -> we forward the call directly to the Component */
                ret = impl.listFc();
            } else {
                /* On interpose the intent handlers before to forward the call */
                Component comp = getFcComponent();
                Interface itf = getFcItf();
                IntentJoinPointImpl<BindingController> ijp = new IntentJoinPointImpl<BindingController>();
                ijp.init(intentHandlers, comp, itf, impl, METHODS[0], new Object[]{ });
                ret = (String[]) ijp.proceed();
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

    public Object lookupFc(String clientItfName) {
        Object ret = null;
        final List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[1]);
        try {
            if (intentHandlers.size() == 0) {
                /* No intent handler -> we forward the call directly to the Component */
                ret = impl.lookupFc(clientItfName);
            } else {
                /* On interpose the intent handlers before to forward the call */
                Component comp = getFcComponent();
                Interface itf = getFcItf();
                IntentJoinPointImpl<BindingController> ijp = new IntentJoinPointImpl<BindingController>();
                ijp.init(intentHandlers, comp, itf, impl, METHODS[1], new Object[]{ clientItfName });
                ret = ijp.proceed();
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

    public void bindFc(String clientItfName, Object serverItf) {
        final List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[2]);
        try {
            if (intentHandlers.size() == 0) {
                /* No intent handler -> we forward the call directly to the Component */
                impl.bindFc(clientItfName, serverItf);
            } else {
                /* On interpose the intent handlers before to forward the call */
                Component comp = getFcComponent();
                Interface itf = getFcItf();
                IntentJoinPointImpl<BindingController> ijp = new IntentJoinPointImpl<BindingController>();
                ijp.init(intentHandlers, comp, itf, impl, METHODS[2], new Object[]{ clientItfName, serverItf });
                ijp.proceed();
            }
        } catch (Throwable t) {
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw new TinfiRuntimeException(t);
            }
        }
    }

    public void unbindFc(String clientItfName) throws NoSuchInterfaceException {
        final List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[3]);
        try {
            if (intentHandlers.size() == 0) {
                /* No intent handler -> we forward the call directly to the Component */
                impl.unbindFc(clientItfName);
            } else {
                /* On interpose the intent handlers before to forward the call */
                Component comp = getFcComponent();
                Interface itf = getFcItf();
                IntentJoinPointImpl<BindingController> ijp = new IntentJoinPointImpl<BindingController>();
                ijp.init(intentHandlers, comp, itf, impl, METHODS[3], new Object[]{ clientItfName });
                ijp.proceed();
            }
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
}
