// Stand-in for the membrane runtime's MembraneInitializer, written here from the calls this project makes.
package org.objectweb.fractal.juliac.runtime;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.factory.InstantiationException;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;

/**
 * Base of the membrane initializers. A subclass builds the controllers and interfaces of one kind
 * of membrane; newFcInstance turns them into a working component.
 */
public abstract class MembraneInitializer {

  /**
   * Returns a context with an empty controllers list and interfaces map. The map keeps the order
   * in which the interfaces are registered.
   */
  protected InitializationContext initFcInitializationContext() {
    InitializationContext ic = new InitializationContext();
    ic.controllers = new ArrayList<Object>();
    ic.interfaces = new LinkedHashMap<String, Object>();
    return ic;
  }

  public abstract InitializationContext newFcInitializationContext(Object content)
    throws InstantiationException;

  public abstract Component newFcControllerInstantiation(InitializationContext ic)
    throws InstantiationException;

  /**
   * Builds the membrane, initializes every controller in list order (the controllers, then the
   * interceptors), and returns the component interface.
   */
  public Component newFcInstance(Object content) throws InstantiationException {
    InitializationContext ic = newFcInitializationContext(content);
    for (Object ctrl : ic.controllers) {
      if (ctrl instanceof Controller) {
        ((Controller) ctrl).initFcController(ic);
      }
    }
    return (Component) ic.interfaces.get("component");
  }
}
