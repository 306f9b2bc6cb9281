/*
 * Lifecycle calls made through this interface object reach the LifeCycleCoordinator held in impl,
 * and exceptions from it, such as IllegalLifeCycleException, pass back unchanged. The null check
 * runs on each call, so rebinding with setFcItfImpl takes effect from the next call on.
 */
package org.objectweb.fractal.julia.control.lifecycle;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface object for LifeCycleCoordinator. Every method forwards to impl, and throws
 * NullPointerException while no impl has been set.
 */
public class LifeCycleCoordinatorFcItf extends BasicComponentInterface implements LifeCycleCoordinator
{

  /**
   * Target of every forwarded call; null until setFcItfImpl is called with a non-null value, and
   * null again after it is called with null.
   */
  private LifeCycleCoordinator impl;

  public LifeCycleCoordinatorFcItf() {
  }

  public LifeCycleCoordinatorFcItf(Component owner, String name, Type type, boolean isFcClientItf, Object impl) {
    super(owner, name, type, isFcClientItf, impl);
  }

  public Object getFcItfImpl() {
    return impl;
  }

  /**
   * The cast throws ClassCastException for an object that is not a LifeCycleCoordinator, while
   * null is accepted and makes later calls throw NullPointerException.
   */
  public void setFcItfImpl(Object impl) {
    this.impl = (LifeCycleCoordinator) impl;
  }

  public String getFcState() {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
        return impl.getFcState();
      }
  }

  public void startFc() throws IllegalLifeCycleException {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
        impl.startFc();
      }
  }

  public void stopFc() throws IllegalLifeCycleException {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
        impl.stopFc();
      }
  }
}
