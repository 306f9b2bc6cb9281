/*
 * Intent-handler management calls made through this interface object reach the SCAIntentController
 * in impl. Besides the add, list and remove forms that take a handler alone or with an interface
 * name, it offers forms that select targets by annotation type, by InterfaceFilter, by
 * InterfaceMethodFilter, or by an interface name together with a Method. Arguments and results
 * pass through untouched, and checked exceptions from impl, including NoSuchMethodException for
 * the Method forms, reach the caller unchanged.
 */
package org.ow2.frascati.tinfi.api.control;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.objectweb.fractal.julia.BasicComponentInterface;
import org.ow2.frascati.tinfi.api.IntentHandler;
import org.ow2.frascati.tinfi.api.InterfaceFilter;
import org.ow2.frascati.tinfi.api.InterfaceMethodFilter;

/**
 * Component interface object for SCAIntentController. Every method forwards to impl, and throws
 * NullPointerException while no impl has been set.
 */
public class SCAIntentControllerFcItf extends BasicComponentInterface implements SCAIntentController
{

  /**
   * Null until setFcItfImpl stores a delegate; it is read on each call, so a delegate set later is
   * used from the next call on.
   */
  private SCAIntentController impl;

  public SCAIntentControllerFcItf() {
  }

  public SCAIntentControllerFcItf(Component owner, String name, Type type, boolean isFcClientItf, Object impl) {
    super(owner, name, type, isFcClientItf, impl);
  }

  public Object getFcItfImpl() {
    return impl;
  }

  /**
   * An argument that is not a SCAIntentController throws ClassCastException here; null is stored
   * and makes each later call throw NullPointerException.
   */
  public void setFcItfImpl(Object impl) {
    this.impl = (SCAIntentController) impl;
  }

  public void addFcIntentHandler(IntentHandler handler) throws IllegalLifeCycleException {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
        impl.addFcIntentHandler(handler);
      }
  }

  public void addFcIntentHandler(IntentHandler handler, String itfName) throws NoSuchInterfaceException, IllegalLifeCycleException {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
        impl.addFcIntentHandler(handler, itfName);
      }
  }

  /**
   * Returns whatever list impl returns for itfName, with no copy or wrapping by this object.
   */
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

  /**
   * The type parameter T only ties annotationType to an Annotation subtype at compile time; the
   * class object and superAffinity are forwarded as given.
   */
  public <T extends Annotation> void addFcIntentHandler(IntentHandler handler, Class<T> annotationType, String superAffinity) throws IllegalLifeCycleException {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
        impl.addFcIntentHandler(handler, annotationType, superAffinity);
      }
  }

  /**
   * The compiler picks this form or the next one by the static type of filter, InterfaceFilter
   * here and InterfaceMethodFilter below; a literal null as the second argument matches several
   * overloads and does not compile.
   */
  public void addFcIntentHandler(IntentHandler handler, InterfaceFilter filter) throws IllegalLifeCycleException {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
        impl.addFcIntentHandler(handler, filter);
      }
  }

  public void addFcIntentHandler(IntentHandler handler, InterfaceMethodFilter filter) throws IllegalLifeCycleException {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
        impl.addFcIntentHandler(handler, filter);
      }
  }

  /**
   * Forwards handler, itfName and method in that order; impl may throw NoSuchInterfaceException
   * for the name or NoSuchMethodException for the method, and both reach the caller.
   */
  public void addFcIntentHandler(IntentHandler handler, String itfName, Method method) throws NoSuchInterfaceException, NoSuchMethodException, IllegalLifeCycleException {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
        impl.addFcIntentHandler(handler, itfName, method);
      }
  }

  /**
   * Like the one-argument list form, returns impl's list as is; the Method argument is forwarded,
   * not checked here.
   */
  public List<IntentHandler> listFcIntentHandler(String itfName, Method method) throws NoSuchInterfaceException, NoSuchMethodException {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
        return impl.listFcIntentHandler(itfName, method);
      }
  }

  /**
   * Takes the same arguments and declares the same exceptions as the three-argument add form, and
   * forwards them to removeFcIntentHandler on impl.
   */
  public void removeFcIntentHandler(IntentHandler handler, String itfName, Method method) throws NoSuchInterfaceException, NoSuchMethodException, IllegalLifeCycleException {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
        impl.removeFcIntentHandler(handler, itfName, method);
      }
  }
}
