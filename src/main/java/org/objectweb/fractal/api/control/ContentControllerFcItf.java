/*
 * Presents a component's content controller as an interface object, passing reads of the
 * sub-component list and additions and removals of sub-components to the object given by
 * setFcItfImpl. Until that setter has stored a non-null ContentController, each call stops at the
 * null check.
 */
package org.objectweb.fractal.api.control;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface object for ContentController. Every method forwards to impl, and throws
 * NullPointerException while no impl has been set.
 */
public class ContentControllerFcItf extends BasicComponentInterface implements ContentController
{

  private ContentController impl;

  public ContentControllerFcItf() {
  }

  public ContentControllerFcItf(Component owner, String name, Type type, boolean isFcClientItf, Object impl) {
    super(owner, name, type, isFcClientItf, impl);
  }

  public Object getFcItfImpl() {
    return impl;
  }

  public void setFcItfImpl(Object impl) {
    // A non-ContentController argument fails here with ClassCastException; null clears the target.
    this.impl = (ContentController) impl;
  }

  public Component[] getFcSubComponents() {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
        return impl.getFcSubComponents();
      }
  }

  public void addFcSubComponent(Component subComponent) {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
        // The sub-component is handed over as given, null included, and any check on it is left to
        // the target.
        impl.addFcSubComponent(subComponent);
      }
  }

  public void removeFcSubComponent(Component subComponent) {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
        impl.removeFcSubComponent(subComponent);
      }
  }
}
