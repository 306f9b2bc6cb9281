/*
 * Test helpers used by every test here: newComponent creates a component from a membrane
 * initializer and names it through its name-controller, and itf fetches any interface by name,
 * cast to whatever type the caller expects.
 */
package bralara.generated;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.control.NameController;
import org.objectweb.fractal.juliac.runtime.MembraneInitializer;

/**
 * Test helper: builds named components and fetches their interfaces by name.
 */
final class Components {

  private Components() {
  }

  static Component newComponent(MembraneInitializer membrane, String name) throws Exception {
    Component component = membrane.newFcInstance(null);
    Components.<NameController>itf(component, "name-controller").setFcName(name);
    return component;
  }

  @SuppressWarnings("unchecked")
  static <T> T itf(Component component, String name) throws Exception {
    // The cast is unchecked, so a wrong T fails only where the caller uses the result, with
    // ClassCastException.
    return (T) component.getFcInterface(name);
  }
}
