/*
 * Exposes a component's Component interface as an interface object: setFcItfImpl stores the
 * target, and both lookup methods check it before delegating, so it must be set before any call.
 */
package org.objectweb.fractal.api;

import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface object for Component. Every method forwards to impl, and throws
 * NullPointerException while no impl has been set.
 */
public class ComponentFcItf extends BasicComponentInterface implements Component
{

  private Component impl;

  public ComponentFcItf() {
  }

  public ComponentFcItf(Component owner, String name, Type type, boolean isFcClientItf, Object impl) {
    super(owner, name, type, isFcClientItf, impl);
  }

  public Object getFcItfImpl() {
    return impl;
  }

  public void setFcItfImpl(Object impl) {
    // The cast makes a target that is not a Component fail here with ClassCastException rather
    // than at the first call; null is accepted and clears the target.
    this.impl = (Component) impl;
  }

  public Object getFcInterface(String interfaceName) throws NoSuchInterfaceException {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
        return impl.getFcInterface(interfaceName);
      }
  }

  public Object[] getFcInterfaces() {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
        return impl.getFcInterfaces();
      }
  }
}
