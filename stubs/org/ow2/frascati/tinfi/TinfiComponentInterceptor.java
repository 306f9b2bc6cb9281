// Stand-in for the SCA runtime's TinfiComponentInterceptor, written here from the calls this project makes.
package org.ow2.frascati.tinfi;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.api.factory.InstantiationException;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.tinfi.api.IntentHandler;

/**
 * Base of the interceptors that stand behind a component interface. It holds the delegate (impl),
 * the interface, and the intent handlers of each method of that interface, in the order added; a
 * handler stands at most once in a method's list.
 */
public abstract class TinfiComponentInterceptor<T> implements Interceptor {

  protected T impl;

  protected Map<Method, List<IntentHandler>> intentHandlersMap;

  private Interface itf;

  public Object getFcItfDelegate() {
    return this.impl;
  }

  @SuppressWarnings("unchecked")
  public void setFcItfDelegate(Object delegate) {
    this.impl = (T) delegate;
  }

  public Interface getFcItf() {
    return this.itf;
  }

  public void setFcItf(Interface itf) {
    this.itf = itf;
  }

  /**
   * Returns the owner of the interface.
   */
  public Component getFcComponent() {
    return this.itf.getFcItfOwner();
  }

  public void initFcController(InitializationContext ic) throws InstantiationException {
  }

  /**
   * Gives each method an empty list of handlers.
   */
  protected void initIntentHandlersMap(Method[] methods) {
    this.intentHandlersMap = new LinkedHashMap<Method, List<IntentHandler>>();
    for (Method method : methods) {
      this.intentHandlersMap.put(method, new ArrayList<IntentHandler>());
    }
  }

  /**
   * Gives the clone the same interface.
   */
  protected void initFcClone(TinfiComponentInterceptor<T> clone) {
    clone.itf = this.itf;
  }

  /**
   * Returns a filter that accepts this one method, or throws NoSuchMethodException when the
   * interface does not have it.
   */
  public Predicate<Method> fcMethod(Method method) throws NoSuchMethodException {
    if (!this.intentHandlersMap.containsKey(method)) {
      throw new NoSuchMethodException(String.valueOf(method));
    }
    return method::equals;
  }

  /**
   * Appends the handler to the list of each accepted method that does not hold it yet.
   */
  public void addIntentHandler(IntentHandler handler, Predicate<Method> accepted) {
    for (Map.Entry<Method, List<IntentHandler>> entry : this.intentHandlersMap.entrySet()) {
      if (accepted.test(entry.getKey()) && !entry.getValue().contains(handler)) {
        entry.getValue().add(handler);
      }
    }
  }

  public void removeIntentHandler(IntentHandler handler, Predicate<Method> accepted) {
    for (Map.Entry<Method, List<IntentHandler>> entry : this.intentHandlersMap.entrySet()) {
      if (accepted.test(entry.getKey())) {
        entry.getValue().remove(handler);
      }
    }
  }

  /**
   * Returns the distinct handlers of the accepted methods.
   */
  public List<IntentHandler> listIntentHandler(Predicate<Method> accepted) {
    Set<IntentHandler> handlers = new LinkedHashSet<IntentHandler>();
    for (Map.Entry<Method, List<IntentHandler>> entry : this.intentHandlersMap.entrySet()) {
      if (accepted.test(entry.getKey())) {
        handlers.addAll(entry.getValue());
      }
    }
    return new ArrayList<IntentHandler>(handlers);
  }
}
