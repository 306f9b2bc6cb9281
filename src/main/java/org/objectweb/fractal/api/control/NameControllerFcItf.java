/*
 * Presents a component's name controller as an interface object whose getter and setter for the
 * name go to the object given by setFcItfImpl, after a null check on that object.
 */
package org.objectweb.fractal.api.control;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface object for NameController. Every method forwards to impl, and throws
 * NullPointerException while no impl has been set.
 */
public class NameControllerFcItf extends BasicComponentInterface implements NameController
{

  private NameController impl;

  public NameControllerFcItf() {
  }

  public NameControllerFcItf(Component owner, String name, Type type, boolean isFcClientItf, Object impl) {
    super(owner, name, type, isFcClientItf, impl);
  }

  public Object getFcItfImpl() {
    return impl;
  }

  public void setFcItfImpl(Object impl) {
    // A non-NameController argument fails here with ClassCastException; null clears the target, so
    // both methods throw again.
    this.impl = (NameController) impl;
  }

  public String getFcName() {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
        return impl.getFcName();
      }
  }

  public void setFcName(String name) {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
        // The name is passed on unchecked, so a null or empty name reaches the target as is.
        impl.setFcName(name);
      }
  }
}
