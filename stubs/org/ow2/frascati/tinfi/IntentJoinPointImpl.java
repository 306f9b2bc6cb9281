// Stand-in for the SCA runtime's IntentJoinPointImpl, written here from the calls this project makes.
package org.ow2.frascati.tinfi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Interface;
import org.ow2.frascati.tinfi.api.IntentHandler;
import org.ow2.frascati.tinfi.api.IntentJoinPoint;

/**
 * One intercepted call. Each proceed() runs the next intent handler; after the last one it invokes
 * the method on the target.
 */
public class IntentJoinPointImpl<T> implements IntentJoinPoint {

  private List<IntentHandler> handlers;

  private int next;

  private Component comp;

  private Interface itf;

  private T impl;

  private Method method;

  private Object[] args;

  public void init(List<IntentHandler> handlers, Component comp, Interface itf, T impl, Method method, Object[] args) {
    this.handlers = handlers;
    this.next = 0;
    this.comp = comp;
    this.itf = itf;
    this.impl = impl;
    this.method = method;
    this.args = args;
  }

  /**
   * The target's own exception leaves this method, not the InvocationTargetException around it.
   */
  public Object proceed() throws Throwable {
    if (this.next < this.handlers.size()) {
      IntentHandler handler = this.handlers.get(this.next++);
      return handler.invoke(this);
    }
    try {
      return this.method.invoke(this.impl, this.args);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    }
  }

  public Component getComponent() {
    return this.comp;
  }

  public Interface getInterface() {
    return this.itf;
  }

  public Method getMethod() {
    return this.method;
  }

  public Object[] getArguments() {
    return this.args;
  }
}
