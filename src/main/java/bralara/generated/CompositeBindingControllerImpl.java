/*
 * Keeps a map from reference name to bound object; binding overwrites, and unbinding an unknown
 * name fails.
 */
package bralara.generated;

import java.util.LinkedHashMap;
import java.util.Map;

import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.BindingController;

/**
 * Holds the object bound to each reference name.
 */
public class CompositeBindingControllerImpl implements BindingController {

  /**
   * A LinkedHashMap, so listFc returns names in first-bind order, and rebinding a name keeps its
   * place.
   */
  private final Map<String, Object> fcBindings = new LinkedHashMap<String, Object>();

  public String[] listFc() {
    return this.fcBindings.keySet().toArray(new String[this.fcBindings.size()]);
  }

  /**
   * Returns null for a name that is not bound.
   */
  public Object lookupFc(final String clientItfName) {
    return this.fcBindings.get(clientItfName);
  }

  public void bindFc(final String clientItfName, final Object serverItf) {
    this.fcBindings.put(clientItfName, serverItf);
  }

  public void unbindFc(final String clientItfName) throws NoSuchInterfaceException {
    // A name bound to null still counts as bound here, though lookupFc returns null for it.
    if (!this.fcBindings.containsKey(clientItfName)) {
      throw new NoSuchInterfaceException(clientItfName);
    }
    this.fcBindings.remove(clientItfName);
  }
}
