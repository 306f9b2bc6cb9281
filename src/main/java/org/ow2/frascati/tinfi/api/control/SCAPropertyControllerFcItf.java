/*
 * Forwards every SCAPropertyController call to an implementation object that is set through
 * setFcItfImpl and read back through getFcItfImpl. Each forwarding method first checks that an
 * implementation is present and, when it is missing, throws a NullPointerException saying the
 * complementary interface is not bound. Otherwise it returns the implementation's result or
 * propagates its exception unchanged.
 */
package org.ow2.frascati.tinfi.api.control;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

public class SCAPropertyControllerFcItf extends BasicComponentInterface implements SCAPropertyController
{

  /**
   * This is the only target of the forwarding methods. It stays null until setFcItfImpl is called,
   * and while it is null every forwarding method throws.
   */
  private SCAPropertyController impl;

  public SCAPropertyControllerFcItf() {
  }

  /**
   * The implementation is passed only to the superclass here. This class's impl field is assigned
   * only in setFcItfImpl.
   */
  public SCAPropertyControllerFcItf(Component owner, String name, Type type, boolean isFcClientItf, Object impl) {
    super(owner, name, type, isFcClientItf, impl);
  }

  public Object getFcItfImpl() {
    return impl;
  }

  public void setFcItfImpl(Object impl) {
    // The cast throws ClassCastException for an object that is not an SCAPropertyController, and
    // passing null leaves the interface unbound again.
    this.impl = (SCAPropertyController) impl;
  }

  public SCAPropertyController getPromoter(String name) {
      if (this.impl == null) {
    	  // The null check replaces the bare NullPointerException a direct call would give with
    	  // one that explains the unbound binding.
    	  throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
    	return impl.getPromoter(name);
      }
  }

  public void setType(String name, Class<?> type) {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
    	impl.setType(name, type);
      }
  }

  public Object getValue(String name) {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
    	return impl.getValue(name);
      }
  }

  public boolean containsPropertyName(String name) {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
    	return impl.containsPropertyName(name);
      }
  }

  public String[] getPropertyNames() {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
    	return impl.getPropertyNames();
      }
  }

  public String getPromoterPropertyName(String name) {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
    	return impl.getPromoterPropertyName(name);
      }
  }

  /**
   * The three-argument form also passes the promoter's own property name. The two-argument form
   * below omits it.
   */
  public void setPromoter(String name, SCAPropertyController promoter, String promoterPropertyName) throws IllegalPromoterException {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
    	impl.setPromoter(name, promoter, promoterPropertyName);
      }
  }

  public boolean hasBeenSet(String name) {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
    	return impl.hasBeenSet(name);
      }
  }

  /**
   * IllegalArgumentException is unchecked, so any raised by the implementation reaches the caller
   * without wrapping.
   */
  public void setValue(String name, Object value) throws IllegalArgumentException {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
    	impl.setValue(name, value);
      }
  }

  public Class<?> getType(String name) {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
    	return impl.getType(name);
      }
  }

  /**
   * IllegalPromoterException from the implementation propagates unchanged, as it does in the
   * three-argument form.
   */
  public void setPromoter(String name, SCAPropertyController promoter) throws IllegalPromoterException {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
    	impl.setPromoter(name, promoter);
      }
  }

  public boolean isDeclared(String name) {
      if (this.impl == null) {
        throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      } else {
    	// Like the other forwarding methods, this one returns the implementation's answer as is,
    	// with no caching in this class.
    	return impl.isDeclared(name);
      }
  }
}
