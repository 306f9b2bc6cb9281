/*
 * Intent-handler management calls made through this interface object reach the
 * SCABasicIntentController in impl, so handlers can be added, listed and removed either for the
 * whole component or for one interface named by itfName. Checked exceptions from impl,
 * NoSuchInterfaceException and IllegalLifeCycleException, pass through unchanged, and the list
 * from listFcIntentHandler is returned just as impl gives it.
 */
package org.ow2.frascati.tinfi.api.control;

import java.util.List;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.objectweb.fractal.julia.BasicComponentInterface;
import org.ow2.frascati.tinfi.api.IntentHandler;

/**
 * Component interface object for SCABasicIntentController. Every method forwards to impl, and throws
 * NullPointerException while no impl has been set.
 */
public class SCABasicIntentControllerFcItf extends BasicComponentInterface implements SCABasicIntentController
{

  /**
   * Null until setFcItfImpl stores a delegate; each method reads it anew on each call.
   */
  private SCABasicIntentController impl;

  public SCABasicIntentControllerFcItf() {
  }

  public SCABasicIntentControllerFcItf(Component owner, String name, Type type, boolean isFcClientItf, Object impl) {
    super(owner, name, type, isFcClientItf, impl);
  }

  public Object getFcItfImpl() {
    return impl;
  }

  /**
   * Casts without checking first: an object that is not a SCABasicIntentController throws
   * ClassCastException here, and null is stored and makes each later call throw
   * NullPointerException.
   */
  public void setFcItfImpl(Object impl) {
    this.impl = (SCABasicIntentController) impl;
  }

  /**
   * The overload without itfName forwards only the handler, so which interfaces it covers is left
   * to impl.
   */
  public void addFcIntentHandler(IntentHandler handler) throws IllegalLifeCycleException {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
        impl.addFcIntentHandler(handler);
      }
  }

  /**
   * Forwards both arguments in the same order; impl decides whether itfName names an interface and
   * may throw NoSuchInterfaceException.
   */
  public void addFcIntentHandler(IntentHandler handler, String itfName) throws NoSuchInterfaceException, IllegalLifeCycleException {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
        impl.addFcIntentHandler(handler, itfName);
      }
  }

  public List<IntentHandler> listFcIntentHandler(String itfName) throws NoSuchInterfaceException {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
        return impl.listFcIntentHandler(itfName);
      }
  }

  public void removeFcIntentHandler(IntentHandler handler) throws IllegalLifeCycleException {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
        impl.removeFcIntentHandler(handler);
      }
  }

  public void removeFcIntentHandler(IntentHandler handler, String itfName) throws NoSuchInterfaceException, IllegalLifeCycleException {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
        impl.removeFcIntentHandler(handler, itfName);
      }
  }
}
