/*
 * Attaches intent handlers to the interceptors behind the component's interfaces, reached by
 * unwrapping each BasicComponentInterface. Every add and remove first checks the
 * lifecycle-controller state, while listing is allowed in any state. In this class, handlers
 * always apply to every method through the ALL_METHODS predicate; subclasses reuse the protected
 * helpers for finer selection.
 */
package bralara.generated;

import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Predicate;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.objectweb.fractal.julia.BasicComponentInterface;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.api.IntentHandler;
import org.ow2.frascati.tinfi.api.control.SCABasicIntentController;

/**
 * Intent controller of a composite. A handler goes on the interceptor behind an interface, on all
 * its methods; with no interface name, on every interface of the component. Handlers can be added
 * or removed only while the component is not started.
 */
public class SCACompositeIntentControllerImpl
implements SCABasicIntentController,
           Controller
{
  /** Accepts every method of an interface. */
  protected static final Predicate<Method> ALL_METHODS = method -> true;

  /**
   * Protected so subclasses can walk the same interfaces.
   */
  protected Component weaveableC;

  private LifeCycleCoordinator weaveableLC;

  public void initFcController(final InitializationContext ic) {
    this.weaveableC = (Component) ic.interfaces.get("component");
    this.weaveableLC = (LifeCycleCoordinator) ic.interfaces.get("lifecycle-controller");
  }

  public void addFcIntentHandler(final IntentHandler handler) throws IllegalLifeCycleException {
    checkFcStopped();
    // Covers every interface getFcInterfaces returns, so each must be backed by a
    // TinfiComponentInterceptor or interceptor throws ClassCastException.
    for (Object itf : this.weaveableC.getFcInterfaces()) {
      interceptor(itf).addIntentHandler(handler, ALL_METHODS);
    }
  }

  public void addFcIntentHandler(final IntentHandler handler, final String itfName)
    throws NoSuchInterfaceException, IllegalLifeCycleException
  {
    checkFcStopped();
    // An unknown interface name propagates NoSuchInterfaceException from getFcInterface before any
    // handler is added.
    interceptor(itfName).addIntentHandler(handler, ALL_METHODS);
  }

  public List<IntentHandler> listFcIntentHandler(final String itfName) throws NoSuchInterfaceException {
    // No lifecycle check, so handlers can be listed while the component runs.
    return interceptor(itfName).listIntentHandler(ALL_METHODS);
  }

  public void removeFcIntentHandler(final IntentHandler handler) throws IllegalLifeCycleException {
    checkFcStopped();
    // Removes from every interface, including those where the handler was never added; the
    // interceptor decides what removing an absent handler does.
    for (Object itf : this.weaveableC.getFcInterfaces()) {
      interceptor(itf).removeIntentHandler(handler, ALL_METHODS);
    }
  }

  public void removeFcIntentHandler(final IntentHandler handler, final String itfName)
    throws NoSuchInterfaceException, IllegalLifeCycleException
  {
    checkFcStopped();
    interceptor(itfName).removeIntentHandler(handler, ALL_METHODS);
  }

  /**
   * Throws IllegalLifeCycleException while the lifecycle-controller says STARTED.
   */
  protected void checkFcStopped() throws IllegalLifeCycleException {
    // Only the exact STARTED string blocks changes; STOPPED or any other state allows them.
    if ("STARTED".equals(this.weaveableLC.getFcState())) {
      throw new IllegalLifeCycleException("Intent handlers cannot be changed while the component is started");
    }
  }

  protected TinfiComponentInterceptor<?> interceptor(final String itfName) throws NoSuchInterfaceException {
    return interceptor(this.weaveableC.getFcInterface(itfName));
  }

  /**
   * Returns the interceptor that the interface forwards to.
   */
  protected static TinfiComponentInterceptor<?> interceptor(final Object itf) {
    // Requires itf to be a BasicComponentInterface whose implementation is a
    // TinfiComponentInterceptor; otherwise the casts throw ClassCastException.
    return (TinfiComponentInterceptor<?>) ((BasicComponentInterface) itf).getFcItfImpl();
  }
}
