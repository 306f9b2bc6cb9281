/*
 * Wraps calls to an SCA intent controller so that the intent handlers registered for each
 * controller method run around the real implementation. A static table holds a Method object for
 * each of the eleven controller methods, and each method looks up its handler list in
 * intentHandlersMap using its fixed slot in that table. When the list is empty, the call goes
 * straight to impl. Otherwise an IntentJoinPointImpl is built from the handlers, the owning
 * component, this interface, impl, the Method and the boxed arguments, and proceed() runs the
 * chain. initFcController or clone must populate the map from the same table before any interface
 * method is called.
 */
package org.ow2.frascati.tinfi.api.control;

import java.lang.annotation.Annotation;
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
import org.ow2.frascati.tinfi.api.InterfaceFilter;
import org.ow2.frascati.tinfi.api.InterfaceMethodFilter;

/**
 * The type parameter ties the inherited impl and the join points to SCAIntentController, so each
 * method can call impl directly on the fast path.
 */
public class SCAIntentControllerInterceptorSCAIntent extends TinfiComponentInterceptor<SCAIntentController>
  implements Interceptor, SCAIntentController
{

  /**
   * Slots are fixed by this order: 0–5 are the addFcIntentHandler overloads, 6–7
   * listFcIntentHandler, and 8–10 removeFcIntentHandler. Each method below reads its own slot, so
   * adding or reordering an entry means updating every index that follows it.
   */
  private static Method[] METHODS = null;

  static {
    // Every signature is resolved by reflection when the class initialises, so each Method object
    // used as a map key is shared by all instances and clones.
    try {
      METHODS = new Method[]{
SCAIntentController.class.getMethod("addFcIntentHandler", new Class[]{ org.ow2.frascati.tinfi.api.IntentHandler.class, java.lang.Class.class, java.lang.String.class }),
SCAIntentController.class.getMethod("addFcIntentHandler", new Class[]{ org.ow2.frascati.tinfi.api.IntentHandler.class, org.ow2.frascati.tinfi.api.InterfaceFilter.class }),
SCAIntentController.class.getMethod("addFcIntentHandler", new Class[]{ org.ow2.frascati.tinfi.api.IntentHandler.class, org.ow2.frascati.tinfi.api.InterfaceMethodFilter.class }),
SCAIntentController.class.getMethod("addFcIntentHandler", new Class[]{ org.ow2.frascati.tinfi.api.IntentHandler.class, java.lang.String.class }),
SCAIntentController.class.getMethod("addFcIntentHandler", new Class[]{ org.ow2.frascati.tinfi.api.IntentHandler.class, java.lang.String.class, java.lang.reflect.Method.class }),
SCAIntentController.class.getMethod("addFcIntentHandler", new Class[]{ org.ow2.frascati.tinfi.api.IntentHandler.class }),
SCAIntentController.class.getMethod("listFcIntentHandler", new Class[]{ java.lang.String.class }),
SCAIntentController.class.getMethod("listFcIntentHandler", new Class[]{ java.lang.String.class, java.lang.reflect.Method.class }),
SCAIntentController.class.getMethod("removeFcIntentHandler", new Class[]{ org.ow2.frascati.tinfi.api.IntentHandler.class, java.lang.String.class }),
SCAIntentController.class.getMethod("removeFcIntentHandler", new Class[]{ org.ow2.frascati.tinfi.api.IntentHandler.class, java.lang.String.class, java.lang.reflect.Method.class }),
SCAIntentController.class.getMethod("removeFcIntentHandler", new Class[]{ org.ow2.frascati.tinfi.api.IntentHandler.class })
      };
    } catch (NoSuchMethodException e) {
      // A signature missing from SCAIntentController is raised unchecked from the static
      // initialiser, which makes the class fail to initialise instead of running with a partial
      // table.
      throw new TinfiRuntimeException(e);
    }
  }

  // --------------------------------------------------------------------------
  // Constructors
  // --------------------------------------------------------------------------

  public SCAIntentControllerInterceptorSCAIntent() {
  }

  /**
   * Used only by clone(): it hands the copy the same delegate, and the handler map is filled in
   * separately afterwards.
   */
  private SCAIntentControllerInterceptorSCAIntent(Object delegate) {
    setFcItfDelegate(delegate);
  }

  // --------------------------------------------------------------------------
  // Initialization
  // --------------------------------------------------------------------------

  public void initFcController(InitializationContext ic) throws org.objectweb.fractal.api.factory.InstantiationException {
    // The superclass initialisation runs first, so component and interface state is in place
    // before the handler map is keyed by METHODS.
    super.initFcController(ic);
    // Without this call, the intentHandlersMap.get lookups in every method below would find no
    // entry for their Method key.
    super.initIntentHandlersMap(METHODS);
  }

  // --------------------------------------------------------------------------
  // Cloning
  // --------------------------------------------------------------------------

  @Override
public Object clone() {
    // Clones bypass initFcController, so the copy is given the delegate here and its remaining
    // setup is done by the next two calls.
    SCAIntentControllerInterceptorSCAIntent clone = new SCAIntentControllerInterceptorSCAIntent(getFcItfDelegate());
    super.initFcClone(clone);
    // This repeats what initFcController does, so a clone answers the same METHODS keys as the
    // original.
    clone.initIntentHandlersMap(METHODS);
    return clone;
  }

  // --------------------------------------------------------------------------
  // Implementation of the SCAIntentController interface
  // --------------------------------------------------------------------------

  public void removeFcIntentHandler(IntentHandler handler) throws IllegalLifeCycleException {
    // Slot 10 is removeFcIntentHandler(IntentHandler), the one-argument overload.
    List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[10]);
    try {
      // With no handlers registered for this method, the call skips building a join point and
      // costs only one direct delegation.
      if (intentHandlers.size() == 0) {
        impl.removeFcIntentHandler(handler);
      } else {
        Component comp = getFcComponent();
        Interface itf = getFcItf();
        // A new join point is built for each call, so concurrent calls don't share the arguments
        // or the position in the handler chain.
        IntentJoinPointImpl<SCAIntentController> ijp = new IntentJoinPointImpl<SCAIntentController>();
        // The argument array must match the parameter order of METHODS[10] because the join point
        // pairs them with that Method.
        ijp.init(intentHandlers, comp, itf, impl, METHODS[10], new Object[]{ handler });
        ijp.proceed();
      }
    } catch (Throwable e) {
      // Checked exceptions declared by this method pass through unchanged, and so do unchecked
      // exceptions. Anything else, including Errors and undeclared checked exceptions raised by a
      // handler, is wrapped in TinfiRuntimeException, because the method cannot throw it as is.
      if (e instanceof IllegalLifeCycleException) throw (IllegalLifeCycleException) e;
      if (e instanceof RuntimeException) throw (RuntimeException) e;
      throw new TinfiRuntimeException(e);
    }
  }

  public <T extends Annotation> void addFcIntentHandler(IntentHandler handler, Class<T> annotationType, String superAffinity) throws IllegalLifeCycleException {
    // Slot 0 has the signature (IntentHandler, Class, String). The generic Class<T> erases to
    // Class, so the lookup table's parameter list matches.
    List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[0]);
    try {
      if (intentHandlers.size() == 0) {
        impl.addFcIntentHandler(handler, annotationType, superAffinity);
      } else {
        Component comp = getFcComponent();
        Interface itf = getFcItf();
        IntentJoinPointImpl<SCAIntentController> ijp = new IntentJoinPointImpl<SCAIntentController>();
        ijp.init(intentHandlers, comp, itf, impl, METHODS[0], new Object[]{ handler, annotationType, superAffinity });
        ijp.proceed();
      }
    } catch (Throwable e) {
      if (e instanceof IllegalLifeCycleException) throw (IllegalLifeCycleException) e;
      if (e instanceof RuntimeException) throw (RuntimeException) e;
      throw new TinfiRuntimeException(e);
    }
  }

  public void removeFcIntentHandler(IntentHandler handler, String itfName) throws NoSuchInterfaceException, IllegalLifeCycleException {
    // Slot 8 is the (IntentHandler, String) overload of removeFcIntentHandler.
    List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[8]);
    try {
      if (intentHandlers.size() == 0) {
        impl.removeFcIntentHandler(handler, itfName);
      } else {
        Component comp = getFcComponent();
        Interface itf = getFcItf();
        IntentJoinPointImpl<SCAIntentController> ijp = new IntentJoinPointImpl<SCAIntentController>();
        ijp.init(intentHandlers, comp, itf, impl, METHODS[8], new Object[]{ handler, itfName });
        ijp.proceed();
      }
    } catch (Throwable e) {
      // NoSuchInterfaceException is tested before the others. A subclass of
      // IllegalLifeCycleException or RuntimeException would still be rethrown unwrapped by the
      // later checks.
      if (e instanceof NoSuchInterfaceException) throw (NoSuchInterfaceException) e;
      if (e instanceof IllegalLifeCycleException) throw (IllegalLifeCycleException) e;
      if (e instanceof RuntimeException) throw (RuntimeException) e;
      throw new TinfiRuntimeException(e);
    }
  }

  public void addFcIntentHandler(IntentHandler handler, String itfName, Method method) throws NoSuchInterfaceException, NoSuchMethodException, IllegalLifeCycleException {
    // Slot 4 is the (IntentHandler, String, Method) overload. Here the Method argument names the
    // target operation and is unrelated to the METHODS key.
    List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[4]);
    try {
      if (intentHandlers.size() == 0) {
        impl.addFcIntentHandler(handler, itfName, method);
      } else {
        Component comp = getFcComponent();
        Interface itf = getFcItf();
        IntentJoinPointImpl<SCAIntentController> ijp = new IntentJoinPointImpl<SCAIntentController>();
        ijp.init(intentHandlers, comp, itf, impl, METHODS[4], new Object[]{ handler, itfName, method });
        ijp.proceed();
      }
    } catch (Throwable e) {
      if (e instanceof NoSuchInterfaceException) throw (NoSuchInterfaceException) e;
      if (e instanceof NoSuchMethodException) throw (NoSuchMethodException) e;
      if (e instanceof IllegalLifeCycleException) throw (IllegalLifeCycleException) e;
      if (e instanceof RuntimeException) throw (RuntimeException) e;
      throw new TinfiRuntimeException(e);
    }
  }

  public void addFcIntentHandler(IntentHandler intentHandler, InterfaceFilter interfaceFilter) throws IllegalLifeCycleException {
    // Slot 1 is the InterfaceFilter overload. It is distinct from slot 2, whose filter type is
    // InterfaceMethodFilter.
    List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[1]);
    try {
      if (intentHandlers.size() == 0) {
        impl.addFcIntentHandler(intentHandler, interfaceFilter);
      } else {
        Component comp = getFcComponent();
        Interface itf = getFcItf();
        IntentJoinPointImpl<SCAIntentController> ijp = new IntentJoinPointImpl<SCAIntentController>();
        ijp.init(intentHandlers, comp, itf, impl, METHODS[1], new Object[]{ intentHandler, interfaceFilter });
        ijp.proceed();
      }
    } catch (Throwable e) {
      if (e instanceof IllegalLifeCycleException) throw (IllegalLifeCycleException) e;
      if (e instanceof RuntimeException) throw (RuntimeException) e;
      throw new TinfiRuntimeException(e);
    }
  }

  public void removeFcIntentHandler(IntentHandler intentHandler, String itfName, Method method) throws NoSuchInterfaceException, NoSuchMethodException, IllegalLifeCycleException {
    // Slot 9 mirrors slot 4 on the remove side, with the same three parameter types.
    List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[9]);
    try {
      if (intentHandlers.size() == 0) {
        impl.removeFcIntentHandler(intentHandler, itfName, method);
      } else {
        Component comp = getFcComponent();
        Interface itf = getFcItf();
        IntentJoinPointImpl<SCAIntentController> ijp = new IntentJoinPointImpl<SCAIntentController>();
        ijp.init(intentHandlers, comp, itf, impl, METHODS[9], new Object[]{ intentHandler, itfName, method });
        ijp.proceed();
      }
    } catch (Throwable e) {
      if (e instanceof NoSuchInterfaceException) throw (NoSuchInterfaceException) e;
      if (e instanceof NoSuchMethodException) throw (NoSuchMethodException) e;
      if (e instanceof IllegalLifeCycleException) throw (IllegalLifeCycleException) e;
      if (e instanceof RuntimeException) throw (RuntimeException) e;
      throw new TinfiRuntimeException(e);
    }
  }

  public List<IntentHandler> listFcIntentHandler(String itfName, Method method) throws NoSuchInterfaceException, NoSuchMethodException {
    // Slot 7 is listFcIntentHandler(String, Method). The list reaches the caller only as a return
    // value, through either the direct call or proceed().
    List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[7]);
    try {
      if (intentHandlers.size() == 0) {
        return impl.listFcIntentHandler(itfName, method);
      } else {
        Component comp = getFcComponent();
        Interface itf = getFcItf();
        IntentJoinPointImpl<SCAIntentController> ijp = new IntentJoinPointImpl<SCAIntentController>();
        ijp.init(intentHandlers, comp, itf, impl, METHODS[7], new Object[]{ itfName, method });
        // proceed() returns Object, and the unchecked cast to a raw List relies on the chain
        // returning what impl.listFcIntentHandler produced, or a list a handler substituted.
        return (List) ijp.proceed();
      }
    } catch (Throwable e) {
      if (e instanceof NoSuchInterfaceException) throw (NoSuchInterfaceException) e;
      if (e instanceof NoSuchMethodException) throw (NoSuchMethodException) e;
      if (e instanceof RuntimeException) throw (RuntimeException) e;
      throw new TinfiRuntimeException(e);
    }
  }

  public void addFcIntentHandler(IntentHandler intentHandler, InterfaceMethodFilter interfaceMethodFilter) throws IllegalLifeCycleException {
    // Slot 2 is the InterfaceMethodFilter overload.
    List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[2]);
    try {
      if (intentHandlers.size() == 0) {
        impl.addFcIntentHandler(intentHandler, interfaceMethodFilter);
      } else {
        Component comp = getFcComponent();
        Interface itf = getFcItf();
        IntentJoinPointImpl<SCAIntentController> ijp = new IntentJoinPointImpl<SCAIntentController>();
        ijp.init(intentHandlers, comp, itf, impl, METHODS[2], new Object[]{ intentHandler, interfaceMethodFilter });
        ijp.proceed();
      }
    } catch (Throwable e) {
      if (e instanceof IllegalLifeCycleException) throw (IllegalLifeCycleException) e;
      if (e instanceof RuntimeException) throw (RuntimeException) e;
      throw new TinfiRuntimeException(e);
    }
  }

  public void addFcIntentHandler(IntentHandler handler) throws IllegalLifeCycleException {
    // Slot 5 is the handler-only overload of addFcIntentHandler.
    List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[5]);
    try {
      if (intentHandlers.size() == 0) {
        impl.addFcIntentHandler(handler);
      } else {
        Component comp = getFcComponent();
        Interface itf = getFcItf();
        IntentJoinPointImpl<SCAIntentController> ijp = new IntentJoinPointImpl<SCAIntentController>();
        ijp.init(intentHandlers, comp, itf, impl, METHODS[5], new Object[]{ handler });
        ijp.proceed();
      }
    } catch (Throwable e) {
      if (e instanceof IllegalLifeCycleException) throw (IllegalLifeCycleException) e;
      if (e instanceof RuntimeException) throw (RuntimeException) e;
      throw new TinfiRuntimeException(e);
    }
  }

  public List<IntentHandler> listFcIntentHandler(String itfName) throws NoSuchInterfaceException {
    // Slot 6 is the one-argument listFcIntentHandler. For example, listFcIntentHandler("svc") with
    // no handlers registered on slot 6 returns impl.listFcIntentHandler("svc") directly.
    List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[6]);
    try {
      if (intentHandlers.size() == 0) {
        return impl.listFcIntentHandler(itfName);
      } else {
        Component comp = getFcComponent();
        Interface itf = getFcItf();
        IntentJoinPointImpl<SCAIntentController> ijp = new IntentJoinPointImpl<SCAIntentController>();
        ijp.init(intentHandlers, comp, itf, impl, METHODS[6], new Object[]{ itfName });
        // As in the two-argument version, the raw cast trusts the handler chain to produce a List.
        return (List) ijp.proceed();
      }
    } catch (Throwable e) {
      if (e instanceof NoSuchInterfaceException) throw (NoSuchInterfaceException) e;
      if (e instanceof RuntimeException) throw (RuntimeException) e;
      throw new TinfiRuntimeException(e);
    }
  }

  public void addFcIntentHandler(IntentHandler handler, String itfName) throws NoSuchInterfaceException, IllegalLifeCycleException {
    // Slot 3 has the signature (IntentHandler, String). For example, addFcIntentHandler(h, "svc")
    // with handlers registered wraps { h, "svc" } in a join point for METHODS[3].
    List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[3]);
    try {
      if (intentHandlers.size() == 0) {
        impl.addFcIntentHandler(handler, itfName);
      } else {
        Component comp = getFcComponent();
        Interface itf = getFcItf();
        IntentJoinPointImpl<SCAIntentController> ijp = new IntentJoinPointImpl<SCAIntentController>();
        ijp.init(intentHandlers, comp, itf, impl, METHODS[3], new Object[]{ handler, itfName });
        ijp.proceed();
      }
    } catch (Throwable e) {
      if (e instanceof NoSuchInterfaceException) throw (NoSuchInterfaceException) e;
      if (e instanceof IllegalLifeCycleException) throw (IllegalLifeCycleException) e;
      if (e instanceof RuntimeException) throw (RuntimeException) e;
      throw new TinfiRuntimeException(e);
    }
  }
}
