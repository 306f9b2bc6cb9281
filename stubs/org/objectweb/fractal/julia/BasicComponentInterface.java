// Stand-in for the membrane runtime's BasicComponentInterface, written here from the calls this project makes.
package org.objectweb.fractal.julia;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.api.Type;

/**
 * Base of the interface objects that a membrane hands out. Subclasses keep the object they forward
 * to; the constructor gives it to them through setFcItfImpl.
 */
public abstract class BasicComponentInterface implements Interface {

  private Component owner;

  private String name;

  private Type type;

  private boolean isFcClientItf;

  public BasicComponentInterface() {
  }

  public BasicComponentInterface(Component owner, String name, Type type, boolean isFcClientItf, Object impl) {
    this.owner = owner;
    this.name = name;
    this.type = type;
    this.isFcClientItf = isFcClientItf;
    setFcItfImpl(impl);
  }

  public Component getFcItfOwner() {
    return this.owner;
  }

  public String getFcItfName() {
    return this.name;
  }

  public abstract Object getFcItfImpl();

  public abstract void setFcItfImpl(Object impl);
}
