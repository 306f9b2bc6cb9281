package bralara.generated;

import java.util.Map;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;

/**
 * The component controller: it hands out the interfaces that the membrane registered, by name.
 */
public class ComponentImpl
implements Component,
           Controller
{
  private Map<String, Object> interfaces;

  public void initFcController(final InitializationContext ic) {
    this.interfaces = ic.interfaces;
  }

  public Object getFcInterface(final String interfaceName) throws NoSuchInterfaceException {
    final Object itf = this.interfaces.get(interfaceName);
    if (itf == null) {
      throw new NoSuchInterfaceException(interfaceName);
    }
    return itf;
  }

  /**
   * Returns the interfaces in the order in which the membrane registered them.
   */
  public Object[] getFcInterfaces() {
    return this.interfaces.values().toArray();
  }
}
