package org.ow2.frascati.tinfi.api.control;

import java.lang.reflect.Method;
import java.util.List;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.tinfi.IntentJoinPointImpl;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.api.IntentHandler;

/**
 * An interceptor for the basic intent controller interface. Each call runs the intent handlers of its
 * method, if any, around the call on impl.
 */
public class SCABasicIntentControllerInterceptorSCAIntent extends TinfiComponentInterceptor<SCABasicIntentController>
    implements Interceptor, SCABasicIntentController {

    /** The array of interfaces methods on which an Intent Join Point has to be made. */
    private static Method[] METHODS;
    static {
      try {
        // The position of each Method in this array is its lookup key in the methods below.
        METHODS = new Method[] {
          SCABasicIntentController.class.getMethod("addFcIntentHandler", IntentHandler.class),
          SCABasicIntentController.class.getMethod("addFcIntentHandler", IntentHandler.class, String.class),
          SCABasicIntentController.class.getMethod("listFcIntentHandler", String.class),
          SCABasicIntentController.class.getMethod("removeFcIntentHandler", IntentHandler.class),
          SCABasicIntentController.class.getMethod("removeFcIntentHandler", IntentHandler.class, String.class)
        };
      } catch (NoSuchMethodException e) {
        throw new TinfiRuntimeException(e);
      }
    }

    /**
     * Default constructor.
     */
    public SCABasicIntentControllerInterceptorSCAIntent() {}

    /**
     * Private constructor for the clone() method.
     *
     * @param obj the delegate object which implements this interceptor's interface.
     */
    private SCABasicIntentControllerInterceptorSCAIntent(Object obj) {
        setFcItfDelegate(obj);
    }

    public void initFcController(
        InitializationContext ic)
        throws org.objectweb.fractal.api.factory.InstantiationException {
        super.initFcController(ic);
        initIntentHandlersMap(METHODS);
    }

    public Object clone() {
        SCABasicIntentControllerInterceptorSCAIntent clone =
            new SCABasicIntentControllerInterceptorSCAIntent(getFcItfDelegate());
        initFcClone(clone);
        clone.initIntentHandlersMap(METHODS);
        return clone;
    }

    public void addFcIntentHandler(IntentHandler handler) throws IllegalLifeCycleException {
        final List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[0]);
        try {
            if (intentHandlers.size() == 0) {
                /* No intent handler -> we forward the call directly to the Component */
                impl.addFcIntentHandler(handler);
            } else {
                /* On interpose the intent handlers before to forward the call */
                Component comp = getFcComponent();
                Interface itf = getFcItf();
                IntentJoinPointImpl<SCABasicIntentController> ijp = new IntentJoinPointImpl<SCABasicIntentController>();
                ijp.init(intentHandlers, comp, itf, impl, METHODS[0], new Object[]{ handler });
                ijp.proceed();
            }
        } catch (Throwable t) {
            if (t instanceof IllegalLifeCycleException) {
                throw (IllegalLifeCycleException) t;
            }
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw new TinfiRuntimeException(t);
            }
        }
    }

    public void addFcIntentHandler(IntentHandler handler, String itfName) throws NoSuchInterfaceException, IllegalLifeCycleException {
        final List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[1]);
        try {
            if (intentHandlers.size() == 0) {
                /* No intent handler -> we forward the call directly to the Component */
                impl.addFcIntentHandler(handler, itfName);
            } else {
                /* On interpose the intent handlers before to forward the call */
                Component comp = getFcComponent();
                Interface itf = getFcItf();
                IntentJoinPointImpl<SCABasicIntentController> ijp = new IntentJoinPointImpl<SCABasicIntentController>();
                ijp.init(intentHandlers, comp, itf, impl, METHODS[1], new Object[]{ handler, itfName });
                ijp.proceed();
            }
        } catch (Throwable t) {
            if (t instanceof NoSuchInterfaceException) {
                throw (NoSuchInterfaceException) t;
            }
            if (t instanceof IllegalLifeCycleException) {
                throw (IllegalLifeCycleException) t;
            }
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw new TinfiRuntimeException(t);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public List<IntentHandler> listFcIntentHandler(String itfName) throws NoSuchInterfaceException {
        List<IntentHandler> ret = null;
        final List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[2]);
        try {
            if (intentHandlers.size() == 0) {
                /* No intent handler -> we forward the call directly to the Component */
                ret = impl.listFcIntentHandler(itfName);
            } else {
                /* On interpose the intent handlers before to forward the call */
                Component comp = getFcComponent();
                Interface itf = getFcItf();
                IntentJoinPointImpl<SCABasicIntentController> ijp = new IntentJoinPointImpl<SCABasicIntentController>();
                ijp.init(intentHandlers, comp, itf, impl, METHODS[2], new Object[]{ itfName });
                ret = (List<IntentHandler>) ijp.proceed();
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

    public void removeFcIntentHandler(IntentHandler handler) throws IllegalLifeCycleException {
        final List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[3]);
        try {
            if (intentHandlers.size() == 0) {
                /* No intent handler -> we forward the call directly to the Component */
                impl.removeFcIntentHandler(handler);
            } else {
                /* On interpose the intent handlers before to forward the call */
                Component comp = getFcComponent();
                Interface itf = getFcItf();
                IntentJoinPointImpl<SCABasicIntentController> ijp = new IntentJoinPointImpl<SCABasicIntentController>();
                ijp.init(intentHandlers, comp, itf, impl, METHODS[3], new Object[]{ handler });
                ijp.proceed();
            }
        } catch (Throwable t) {
            if (t instanceof IllegalLifeCycleException) {
                throw (IllegalLifeCycleException) t;
            }
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw new TinfiRuntimeException(t);
            }
        }
    }

    public void removeFcIntentHandler(IntentHandler handler, String itfName) throws NoSuchInterfaceException, IllegalLifeCycleException {
        final List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[4]);
        try {
            if (intentHandlers.size() == 0) {
                /* No intent handler -> we forward the call directly to the Component */
                impl.removeFcIntentHandler(handler, itfName);
            } else {
                /* On interpose the intent handlers before to forward the call */
                Component comp = getFcComponent();
                Interface itf = getFcItf();
                IntentJoinPointImpl<SCABasicIntentController> ijp = new IntentJoinPointImpl<SCABasicIntentController>();
                ijp.init(intentHandlers, comp, itf, impl, METHODS[4], new Object[]{ handler, itfName });
                ijp.proceed();
            }
        } catch (Throwable t) {
            if (t instanceof NoSuchInterfaceException) {
                throw (NoSuchInterfaceException) t;
            }
            if (t instanceof IllegalLifeCycleException) {
                throw (IllegalLifeCycleException) t;
            }
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw new TinfiRuntimeException(t);
            }
        }
    }
}
