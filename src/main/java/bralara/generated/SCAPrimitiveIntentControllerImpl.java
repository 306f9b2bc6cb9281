package bralara.generated;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;

import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.api.IntentHandler;
import org.ow2.frascati.tinfi.api.InterfaceFilter;
import org.ow2.frascati.tinfi.api.InterfaceMethodFilter;
import org.ow2.frascati.tinfi.api.control.SCAIntentController;

/**
 * Intent controller of a primitive: beyond the composite's forms, a handler goes on one method of
 * one interface, or on the interfaces and methods that a filter or an annotation selects.
 */
public class SCAPrimitiveIntentControllerImpl
extends SCACompositeIntentControllerImpl
implements SCAIntentController
{
  public void addFcIntentHandler(final IntentHandler handler, final String itfName, final Method method)
    throws NoSuchInterfaceException, NoSuchMethodException, IllegalLifeCycleException
  {
    checkFcStopped();
    final TinfiComponentInterceptor<?> interceptor = interceptor(itfName);
    interceptor.addIntentHandler(handler, interceptor.fcMethod(method));
  }

  public List<IntentHandler> listFcIntentHandler(final String itfName, final Method method)
    throws NoSuchInterfaceException, NoSuchMethodException
  {
    final TinfiComponentInterceptor<?> interceptor = interceptor(itfName);
    return interceptor.listIntentHandler(interceptor.fcMethod(method));
  }

  public void removeFcIntentHandler(final IntentHandler handler, final String itfName, final Method method)
    throws NoSuchInterfaceException, NoSuchMethodException, IllegalLifeCycleException
  {
    checkFcStopped();
    final TinfiComponentInterceptor<?> interceptor = interceptor(itfName);
    interceptor.removeIntentHandler(handler, interceptor.fcMethod(method));
  }

  /**
   * Puts the handler on all methods of each interface that the filter accepts.
   */
  public void addFcIntentHandler(final IntentHandler handler, final InterfaceFilter filter)
    throws IllegalLifeCycleException
  {
    checkFcStopped();
    for (Object itf : this.weaveableC.getFcInterfaces()) {
      if (filter.accept((Interface) itf)) {
        interceptor(itf).addIntentHandler(handler, ALL_METHODS);
      }
    }
  }

  /**
   * Puts the handler on each method that the filter accepts.
   */
  public void addFcIntentHandler(final IntentHandler handler, final InterfaceMethodFilter filter)
    throws IllegalLifeCycleException
  {
    checkFcStopped();
    for (Object itf : this.weaveableC.getFcInterfaces()) {
      interceptor(itf).addIntentHandler(handler, method -> filter.accept((Interface) itf, method));
    }
  }

  /**
   * Puts the handler on each method that carries the annotation, in every interface, or only in
   * the interface named superAffinity when it is not null.
   */
  public <T extends Annotation> void addFcIntentHandler(final IntentHandler handler,
      final Class<T> annotationType, final String superAffinity)
    throws IllegalLifeCycleException
  {
    checkFcStopped();
    for (Object itf : this.weaveableC.getFcInterfaces()) {
      if (superAffinity == null || superAffinity.equals(((Interface) itf).getFcItfName())) {
        interceptor(itf).addIntentHandler(handler, method -> method.isAnnotationPresent(annotationType));
      }
    }
  }
}
