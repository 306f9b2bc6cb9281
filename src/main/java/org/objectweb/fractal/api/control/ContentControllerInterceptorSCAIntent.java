package org.objectweb.fractal.api.control;

import java.lang.reflect.Method;
import java.util.List;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.tinfi.IntentJoinPointImpl;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.api.IntentHandler;

/**
 * An interceptor for the content controller interface. Each call runs the intent handlers of its
 * method, if any, around the call on impl.
 */
public class ContentControllerInterceptorSCAIntent extends TinfiComponentInterceptor<ContentController>
    implements Interceptor, ContentController {

    /** The array of interfaces methods on which an Intent Join Point has to be made. */
    private static Method[] METHODS;
    static {
      try {
        // The position of each Method in this array is its lookup key in the methods below.
        METHODS = new Method[] {
          ContentController.class.getMethod("getFcSubComponents"),
          ContentController.class.getMethod("addFcSubComponent", Component.class),
          ContentController.class.getMethod("removeFcSubComponent", Component.class)
        };
      } catch (NoSuchMethodException e) {
        throw new TinfiRuntimeException(e);
      }
    }

    /**
     * Default constructor.
     */
    public ContentControllerInterceptorSCAIntent() {}

    /**
     * Private constructor for the clone() method.
     *
     * @param obj the delegate object which implements this interceptor's interface.
     */
    private ContentControllerInterceptorSCAIntent(Object obj) {
        setFcItfDelegate(obj);
    }

    public void initFcController(
        InitializationContext ic)
        throws org.objectweb.fractal.api.factory.InstantiationException {
        super.initFcController(ic);
        initIntentHandlersMap(METHODS);
    }

    public Object clone() {
        ContentControllerInterceptorSCAIntent clone =
            new ContentControllerInterceptorSCAIntent(getFcItfDelegate());
        initFcClone(clone);
        clone.initIntentHandlersMap(METHODS);
        return clone;
    }

    public Component[] getFcSubComponents() {
        Component[] ret = null;
        final List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[0]);
        try {
            if (intentHandlers.size() == 0) {
                /* No intent handler -> we forward the call directly to the Component */
                ret = impl.getFcSubComponents();
            } else {
                /* On interpose the intent handlers before to forward the call */
                Component comp = getFcComponent();
                Interface itf = getFcItf();
                IntentJoinPointImpl<ContentController> ijp = new IntentJoinPointImpl<ContentController>();
                ijp.init(intentHandlers, comp, itf, impl, METHODS[0], new Object[]{ });
                ret = (Component[]) ijp.proceed();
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

    public void addFcSubComponent(Component subComponent) {
        final List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[1]);
        try {
            if (intentHandlers.size() == 0) {
                /* No intent handler -> we forward the call directly to the Component */
                impl.addFcSubComponent(subComponent);
            } else {
                /* On interpose the intent handlers before to forward the call */
                Component comp = getFcComponent();
                Interface itf = getFcItf();
                IntentJoinPointImpl<ContentController> ijp = new IntentJoinPointImpl<ContentController>();
                ijp.init(intentHandlers, comp, itf, impl, METHODS[1], new Object[]{ subComponent });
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

    public void removeFcSubComponent(Component subComponent) {
        final List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[2]);
        try {
            if (intentHandlers.size() == 0) {
                /* No intent handler -> we forward the call directly to the Component */
                impl.removeFcSubComponent(subComponent);
            } else {
                /* On interpose the intent handlers before to forward the call */
                Component comp = getFcComponent();
                Interface itf = getFcItf();
                IntentJoinPointImpl<ContentController> ijp = new IntentJoinPointImpl<ContentController>();
                ijp.init(intentHandlers, comp, itf, impl, METHODS[2], new Object[]{ subComponent });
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
}
