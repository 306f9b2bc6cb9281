// Stand-in for the membrane runtime's InitializationContext, written here from the calls this project makes.
package org.objectweb.fractal.julia;

import java.util.List;
import java.util.Map;

/**
 * What a membrane initializer builds: its controller objects and its interfaces by name.
 */
public class InitializationContext {

  public List<Object> controllers;

  public Map<String, Object> interfaces;

  public Map<String, Object> internalInterfaces;

  /**
   * Returns the interface registered under this name, or null when there is none.
   */
  public Object getOptionalInterface(String name) {
    return this.interfaces.get(name);
  }
}
