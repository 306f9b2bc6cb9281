/*
 * Presents a component's binding controller as an interface object that passes listing, lookup,
 * binding and unbinding of client interfaces to the object given by setFcItfImpl. No call reaches
 * a target until setFcItfImpl has run with a non-null BindingController. The null check comes
 * first, so arguments are never looked at before then.
 */
package org.objectweb.fractal.api.control;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface object for BindingController. Every method forwards to impl, and throws
 * NullPointerException while no impl has been set.
 */
public class BindingControllerFcItf extends BasicComponentInterface implements BindingController
{

  private BindingController impl;

  public BindingControllerFcItf() {
  }

  public BindingControllerFcItf(Component owner, String name, Type type, boolean isFcClientItf, Object impl) {
    super(owner, name, type, isFcClientItf, impl);
  }

  public Object getFcItfImpl() {
    return impl;
  }

  public void setFcItfImpl(Object impl) {
    // A non-BindingController argument fails here with ClassCastException; passing null returns
    // the object to its unbound state, in which every method throws.
    this.impl = (BindingController) impl;
  }

  public String[] listFc() {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
        return impl.listFc();
      }
  }

  public Object lookupFc(String clientItfName) {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
        return impl.lookupFc(clientItfName);
      }
  }

  public void bindFc(String clientItfName, Object serverItf) {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
        impl.bindFc(clientItfName, serverItf);
      }
  }

  public void unbindFc(String clientItfName) throws NoSuchInterfaceException {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
        // NoSuchInterfaceException from the target propagates unchanged, since this method
        // declares it; the other methods declare no checked exceptions.
        impl.unbindFc(clientItfName);
      }
  }
}
