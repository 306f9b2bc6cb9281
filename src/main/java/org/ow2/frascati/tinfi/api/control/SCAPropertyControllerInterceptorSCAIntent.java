/*
 * Wraps a delegate SCAPropertyController, held in the inherited impl field, so that a call to any
 * of its twelve interface methods either goes straight to the delegate or passes through a chain
 * of intent handlers. A static table of reflective Method objects, built once at class load, keys
 * the per-method handler lists held in the inherited intentHandlersMap. Each interface method
 * reads its list by a fixed index into that table. An empty list means a direct call; a non-empty
 * list means an IntentJoinPointImpl that gets the component, interface, delegate, Method and
 * argument array. initIntentHandlersMap fills the map from initFcController and from clone.
 * Runtime exceptions and the declared ones pass through unchanged, and any other Throwable is
 * wrapped in a TinfiRuntimeException.
 */
package org.ow2.frascati.tinfi.api.control;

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
 * An interceptor for the property controller interface of the FraSCAti SCA implementation.
 */
public class SCAPropertyControllerInterceptorSCAIntent extends TinfiComponentInterceptor<SCAPropertyController>
    implements Interceptor, SCAPropertyController {

    // --------------------------------------------------------------------------
    // Internal state
    // --------------------------------------------------------------------------

    /** The array of interfaces methods on which an Intent Join Point has to be made. */
    private static Method[] METHODS;
    static {
      // The order of this array is a contract: every interface method below reads its handler list
      // through a hard-coded index (containsPropertyName uses 0, setValue uses 9, setType uses
      // 11). Reordering or inserting an entry would make a method run another method's intent
      // handlers.
      try {
        METHODS = new Method[] {
          SCAPropertyController.class.getMethod("containsPropertyName", String.class),
          SCAPropertyController.class.getMethod("isDeclared", String.class),
          SCAPropertyController.class.getMethod("hasBeenSet", String.class),
          SCAPropertyController.class.getMethod("setPromoter", String.class, SCAPropertyController.class),
          SCAPropertyController.class.getMethod("setPromoter", String.class, SCAPropertyController.class, String.class),
          SCAPropertyController.class.getMethod("getPromoter", String.class),
          SCAPropertyController.class.getMethod("getPromoterPropertyName", String.class),
          SCAPropertyController.class.getMethod("getValue", String.class),
          SCAPropertyController.class.getMethod("getType", String.class),
          SCAPropertyController.class.getMethod("setValue", String.class, Object.class),
          SCAPropertyController.class.getMethod("getPropertyNames"),
          SCAPropertyController.class.getMethod("setType", String.class, Class.class)
        };
      } catch (NoSuchMethodException e) {
        // Any name or parameter list here that does not match the interface makes getMethod fail,
        // so class initialization aborts with this wrapper and the class cannot be loaded at all.
        throw new TinfiRuntimeException(e);
      }
    }

    // --------------------------------------------------------------------------
    // Constructor
    // --------------------------------------------------------------------------

    /**
     * Default constructor.
     */
    public SCAPropertyControllerInterceptorSCAIntent() {}

    /**
     * Private constructor for the clone() method.
     * 
     * @param obj the delegate object which implements this interceptor's interface.
     */
    private SCAPropertyControllerInterceptorSCAIntent(Object obj) {
        // The clone forwards to the very same delegate object as the interceptor it was cloned
        // from; only the interceptor shell is new.
        setFcItfDelegate(obj);
    }

    // --------------------------------------------------------------------------
    // Implementation specific methods
    // --------------------------------------------------------------------------

    public void initFcController(
        InitializationContext ic)
        throws org.objectweb.fractal.api.factory.InstantiationException {
        // The superclass is initialized first, then the handler map is keyed by every entry of
        // METHODS, so each of the twelve interface methods has a list to look up under its Method.
        super.initFcController(ic);
        initIntentHandlersMap(METHODS);
    }

    // --------------------------------------------------------------------------
    // Implementation of the Cloneable interface
    // --------------------------------------------------------------------------

    public Object clone() {
        // Cloning takes three steps: build the shell around the shared delegate, let the
        // superclass prepare the clone through initFcClone, then build the clone's own handler map
        // from METHODS rather than reuse the original's map.
        SCAPropertyControllerInterceptorSCAIntent clone =
            new SCAPropertyControllerInterceptorSCAIntent(getFcItfDelegate());
        initFcClone(clone);
        clone.initIntentHandlersMap(METHODS);
        return clone;
    }

    // --------------------------------------------------------------------------
    // Methods from the SCAPropertyController interface
    // --------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    public void setValue(
        String name,
        Object value)
        throws IllegalArgumentException {
        // METHODS[9] is setValue(String, Object), so only handlers registered for that exact
        // signature are run here.
        final List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[9]);
        try {
            // With no handlers, no join point is built and the delegate is called directly, so
            // this path costs no allocation.
            if (intentHandlers.size() == 0) {
                /* No intent handler -> we forward the call directly to the Component */
                impl.setValue(name, value);
            } else {
                /* On interpose the intent handlers before to forward the call */
                Component comp = getFcComponent();
                Interface itf = getFcItf();
                // The join point receives the handler list, the owning component, this interface,
                // the delegate and the Method, together with the arguments boxed in declared
                // order, here name then value. proceed runs the chain and, as far as the handlers
                // let it, ends with the delegate call.
                IntentJoinPointImpl ijp = new IntentJoinPointImpl();
                ijp.init(intentHandlers, comp, itf, impl,
                    METHODS[9], new Object[]{ name , value });
                ijp.proceed();
            }
        } catch (Throwable t) {
            // IllegalArgumentException is itself a RuntimeException, so both this branch and the
            // next rethrow it untouched. Only checked exceptions and Errors reach the wrapping
            // branch.
            if (t instanceof IllegalArgumentException) {
                throw (IllegalArgumentException) t;
            }
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw new TinfiRuntimeException(t);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public Class<?> getType(
        String name) {
        // ret starts as null, so a handler chain that returns null yields null to the caller.
        Class<?> ret = null;
        // METHODS[8] is getType(String).
        final List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[8]);
        try {
            if (intentHandlers.size() == 0) {
                /* No intent handler -> we forward the call directly to the Component */
                ret = impl.getType(name);
            } else {
                /* On interpose the intent handlers before to forward the call */
                Component comp = getFcComponent();
                Interface itf = getFcItf();
                IntentJoinPointImpl ijp = new IntentJoinPointImpl();
                ijp.init(intentHandlers, comp, itf, impl, METHODS[8], new Object[]{ name });
                // The chain's result is cast back to Class. A handler that returns some other
                // object makes the cast throw ClassCastException, which the catch rethrows
                // unwrapped because it is a RuntimeException.
                ret = (Class<?>) ijp.proceed();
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

    /**
     * The three-argument setPromoter overload names the promoter's property explicitly; it is
     * distinct from the two-argument overload below.
     */
    @SuppressWarnings("unchecked")
    public void setPromoter(
        String name,
        SCAPropertyController promoter,
        String promoterPropertyName)
        throws IllegalPromoterException {

        // METHODS[4] is the three-argument overload (String, SCAPropertyController, String); index
        // 3 belongs to the two-argument one, and swapping them would cross their handler lists.
        final List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[4]);
        try {
            if (intentHandlers.size() == 0) {
                /* No intent handler -> we forward the call directly to the Component */
                impl.setPromoter(name, promoter, promoterPropertyName);
            } else {
                /* On interpose the intent handlers before to forward the call */
                Component comp = getFcComponent();
                Interface itf = getFcItf();
                IntentJoinPointImpl ijp = new IntentJoinPointImpl();
                ijp.init(intentHandlers, comp, itf, impl,
                    METHODS[4], new Object[]{ name, promoter, promoterPropertyName });
                ijp.proceed();
            }
        } catch (Throwable t) {
            // The declared IllegalPromoterException is rethrown as it is, so callers see the
            // exception the interface promises and not a TinfiRuntimeException around it.
            if (t instanceof IllegalPromoterException) {
                throw (IllegalPromoterException) t;
            } else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw new TinfiRuntimeException(t);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public SCAPropertyController getPromoter(
        String name) {
        SCAPropertyController ret = null;
        // METHODS[5] is getPromoter(String).
        final List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[5]);
        try {
            if (intentHandlers.size() == 0) {
                /* No intent handler -> we forward the call directly to the Component */
                ret = impl.getPromoter(name);
            } else {
                /* On interpose the intent handlers before to forward the call */
                Component comp = getFcComponent();
                Interface itf = getFcItf();
                IntentJoinPointImpl ijp = new IntentJoinPointImpl();
                ijp.init(intentHandlers, comp, itf, impl, METHODS[5], new Object[]{ name });
                // The result is cast to SCAPropertyController. A wrongly typed handler result
                // surfaces as a ClassCastException rethrown as is.
                ret = (SCAPropertyController) ijp.proceed();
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

    @SuppressWarnings("unchecked")
    public Object getValue(
        String name) {
        Object ret = null;
        // METHODS[7] is getValue(String). Because the return type is Object, the chain's result
        // needs no cast.
        final List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[7]);
        try {
            if (intentHandlers.size() == 0) {
                /* No intent handler -> we forward the call directly to the Component */
                ret = impl.getValue(name);
            } else {
                /* On interpose the intent handlers before to forward the call */
                Component comp = getFcComponent();
                Interface itf = getFcItf();
                IntentJoinPointImpl ijp = new IntentJoinPointImpl();
                ijp.init(intentHandlers, comp, itf, impl, METHODS[7], new Object[]{ name });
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

    @SuppressWarnings("unchecked")
    public boolean containsPropertyName(
        String name) {
        // METHODS[0] is containsPropertyName(String), the first entry of the table.
        final List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[0]);
        try {
            if (intentHandlers.size() == 0) {
                /* No intent handler -> we forward the call directly to the Component */
                return impl.containsPropertyName(name);
            } else {
                /* On interpose the intent handlers before to forward the call */
                Component comp = getFcComponent();
                Interface itf = getFcItf();
                IntentJoinPointImpl ijp = new IntentJoinPointImpl();
                ijp.init(intentHandlers, comp, itf, impl, METHODS[0], new Object[]{ name });
                Object proceed = ijp.proceed();
                // Unboxing a null result would throw NullPointerException, so null maps to false.
                // A handler that answers without calling through and returns null therefore reads
                // as not contained; a non-Boolean result would throw ClassCastException.
                return proceed == null ? false : ((Boolean) proceed).booleanValue();
            }
        } catch (Throwable t) {
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw new TinfiRuntimeException(t);
            }
        }
    }

    /**
     * The two-argument setPromoter overload leaves the promoter's property name unspecified,
     * unlike the three-argument one above.
     */
    @SuppressWarnings("unchecked")
    public void setPromoter(
        String name,
        SCAPropertyController promoter)
        throws IllegalPromoterException {
        // METHODS[3] is setPromoter(String, SCAPropertyController), the two-argument overload.
        final List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[3]);
        try {
            if (intentHandlers.size() == 0) {
                /* No intent handler -> we forward the call directly to the Component */
                impl.setPromoter(name, promoter);
            } else {
                /* On interpose the intent handlers before to forward the call */
                Component comp = getFcComponent();
                Interface itf = getFcItf();
                IntentJoinPointImpl ijp = new IntentJoinPointImpl();
                ijp.init(intentHandlers, comp, itf, impl,
                    METHODS[3], new Object[]{ name, promoter });
                ijp.proceed();
            }
        } catch (Throwable t) {
            // Exception handling matches the three-argument overload: the declared
            // IllegalPromoterException passes through unchanged.
            if (t instanceof IllegalPromoterException) {
                throw (IllegalPromoterException) t;
            } else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw new TinfiRuntimeException(t);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public boolean isDeclared(
        String name) {
        // METHODS[1] is isDeclared(String).
        final List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[1]);
        try {
            if (intentHandlers.size() == 0) {
                /* No intent handler -> we forward the call directly to the Component */
                return impl.isDeclared(name);
            } else {
                /* On interpose the intent handlers before to forward the call */
                Component comp = getFcComponent();
                Interface itf = getFcItf();
                IntentJoinPointImpl ijp = new IntentJoinPointImpl();
                ijp.init(intentHandlers, comp, itf, impl, METHODS[1], new Object[]{ name });
                Object proceed = ijp.proceed();
                // As in containsPropertyName, a null chain result becomes false so the primitive
                // return cannot fail on unboxing.
                return proceed == null ? false : ((Boolean) proceed).booleanValue();
            }
        } catch (Throwable t) {
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw new TinfiRuntimeException(t);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public boolean hasBeenSet(
        String name) {
        // METHODS[2] is hasBeenSet(String).
        final List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[2]);
        try {
            if (intentHandlers.size() == 0) {
                /* No intent handler -> we forward the call directly to the Component */
                return impl.hasBeenSet(name);
            } else {
                /* On interpose the intent handlers before to forward the call */
                Component comp = getFcComponent();
                Interface itf = getFcItf();
                IntentJoinPointImpl ijp = new IntentJoinPointImpl();
                ijp.init(intentHandlers, comp, itf, impl, METHODS[2], new Object[]{ name });
                Object proceed = ijp.proceed();
                // A null result from the chain is reported as not set (false), not as an error.
                return proceed == null ? false : ((Boolean) proceed).booleanValue();
            }
        } catch (Throwable t) {
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw new TinfiRuntimeException(t);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public String[] getPropertyNames() {
        String[] ret = null;
        // METHODS[10] is getPropertyNames(), the only method in the table without parameters.
        final List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[10]);
        try {
            if (intentHandlers.size() == 0) {
                /* No intent handler -> we forward the call directly to the Component */
                ret = impl.getPropertyNames();
            } else {
                /* On interpose the intent handlers before to forward the call */
                Component comp = getFcComponent();
                Interface itf = getFcItf();
                IntentJoinPointImpl ijp = new IntentJoinPointImpl();
                ijp.init(intentHandlers, comp, itf, impl,
                    METHODS[10], new Object[]{ });
                // The chain result is cast to String[], and null passes through as null.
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

    @SuppressWarnings("unchecked")
    public String getPromoterPropertyName(
        String name) {
        String ret = null;
        // METHODS[6] is getPromoterPropertyName(String).
        final List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[6]);
        try {
            if (intentHandlers.size() == 0) {
                /* No intent handler -> we forward the call directly to the Component */
                ret = impl.getPromoterPropertyName(name);
            } else {
                /* On interpose the intent handlers before to forward the call */
                Component comp = getFcComponent();
                Interface itf = getFcItf();
                IntentJoinPointImpl ijp = new IntentJoinPointImpl();
                ijp.init(intentHandlers, comp, itf, impl, METHODS[6], new Object[]{ name });
                // A handler result that is not a String throws ClassCastException, which
                // propagates unwrapped.
                ret = (String) ijp.proceed();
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

    @SuppressWarnings("unchecked")
    public void setType(
        String name,
        Class<?> type) {
        // METHODS[11] is setType(String, Class), the last entry of the table.
        final List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[11]);
        try {
            if (intentHandlers.size() == 0) {
                /* No intent handler -> we forward the call directly to the Component */
                impl.setType(name, type);
            } else {
                /* On interpose the intent handlers before to forward the call */
                Component comp = getFcComponent();
                Interface itf = getFcItf();
                IntentJoinPointImpl ijp = new IntentJoinPointImpl();
                // The arguments are boxed as name then type, in the declared parameter order, so
                // handlers that inspect arguments by position see the same layout as the
                // interface.
                ijp.init(intentHandlers, comp, itf, impl, METHODS[11], new Object[]{ name, type });
                ijp.proceed();
            }
        } catch (Throwable t) {
            // Unlike the setters above, setType declares no checked exception, so only runtime
            // exceptions pass through unchanged and everything else is wrapped.
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw new TinfiRuntimeException(t);
            }
        }
    }
}
