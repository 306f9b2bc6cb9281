/*
 * Presents a component's parent tracking as an interface object: notices that a parent has added
 * or removed the component, and queries for the current parents, go to the object given by
 * setFcItfImpl. Until that setter has stored a non-null SuperControllerNotifier, each call stops
 * at the null check. A notice sent before then ends in an exception and is not recorded.
 */
package org.objectweb.fractal.julia.control.content;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface object for SuperControllerNotifier. Every method forwards to impl, and throws
 * NullPointerException while no impl has been set.
 */
public class SuperControllerNotifierFcItf extends BasicComponentInterface implements SuperControllerNotifier
{

  private SuperControllerNotifier impl;

  public SuperControllerNotifierFcItf() {
  }

  public SuperControllerNotifierFcItf(Component owner, String name, Type type, boolean isFcClientItf, Object impl) {
    super(owner, name, type, isFcClientItf, impl);
  }

  public Object getFcItfImpl() {
    return impl;
  }

  public void setFcItfImpl(Object impl) {
    // A non-SuperControllerNotifier argument fails here with ClassCastException; null clears the
    // target.
    this.impl = (SuperControllerNotifier) impl;
  }

  public void addedToFc(Component parent) {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
        impl.addedToFc(parent);
      }
  }

  public void removedFromFc(Component parent) {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
        impl.removedFromFc(parent);
      }
  }

  public Component[] getFcSuperComponents() {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
        // Whatever array the target returns is passed back unchanged.
        return impl.getFcSuperComponents();
      }
  }
}
