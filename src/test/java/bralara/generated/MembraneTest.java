/*
 * Checks which control interfaces each kind of membrane gives its components, and how parent
 * membranes manage subcomponents and bindings. assertInterfaces creates a component and requires
 * every expected name to resolve to an interface of that name, the total count to match, and an
 * unknown name to fail with that name as message. The parent test runs once for each of the three
 * parent membranes and covers containment, super-component links, and start and stop spreading to
 * the children.
 */
package bralara.generated;

import static bralara.generated.Components.itf;
import static bralara.generated.Components.newComponent;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.api.control.ContentController;
import org.objectweb.fractal.julia.control.content.SuperControllerNotifier;
import org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator;
import org.objectweb.fractal.juliac.runtime.MembraneInitializer;
import org.ow2.frascati.tinfi.api.control.SCAIntentController;

public class MembraneTest {

  /**
   * Nine interfaces of a primitive; the composite-with-content list is these nine plus
   * content-controller.
   */
  private static final String[] PRIMITIVE = {"component", "sca-intent-controller", "sca-component-controller",
      "binding-controller", "lifecycle-controller", "/sca-content-controller", "sca-property-controller",
      "super-controller", "name-controller"};

  /**
   * Composite and container membranes both give these nine; they have content-controller where a
   * primitive has /sca-content-controller.
   */
  private static final String[] COMPOSITE = {"component", "sca-intent-controller", "sca-component-controller",
      "sca-property-controller", "binding-controller", "content-controller", "super-controller",
      "lifecycle-controller", "name-controller"};

  /** Checks that the component answers exactly these names, and no other. */
  private static Component assertInterfaces(MembraneInitializer membrane, String... names) throws Exception {
    Component component = membrane.newFcInstance(null);
    for (String name : names) {
      assertEquals(name, ((Interface) component.getFcInterface(name)).getFcItfName());
    }
    // Together with the loop, the count shows there is no interface beyond the listed names, since
    // every name in each list is distinct.
    assertEquals(names.length, component.getFcInterfaces().length);
    assertEquals("no-such-interface",
        assertThrows(NoSuchInterfaceException.class, () -> component.getFcInterface("no-such-interface")).getMessage());
    return component;
  }

  @Test
  public void primitiveMembrane() throws Exception {
    Component component = assertInterfaces(new scaPrimitive(), PRIMITIVE);
    // Only primitive and composite-with-content membranes give the full SCAIntentController; the
    // plain composite does not.
    assertTrue(component.getFcInterface("sca-intent-controller") instanceof SCAIntentController);
  }

  @Test
  public void compositeMembrane() throws Exception {
    Component component = assertInterfaces(new scaComposite(), COMPOSITE);
    assertFalse(component.getFcInterface("sca-intent-controller") instanceof SCAIntentController);
  }

  @Test
  public void containerMembrane() throws Exception {
    assertInterfaces(new scaContainer(), COMPOSITE);
  }

  @Test
  public void compositeWithContentMembrane() throws Exception {
    // Copy PRIMITIVE into an array one longer: nine names plus content-controller makes ten.
    String[] names = Arrays.copyOf(PRIMITIVE, PRIMITIVE.length + 1);
    names[PRIMITIVE.length] = "content-controller";
    Component component = assertInterfaces(new scaCompositeWithContent(), names);
    assertTrue(component.getFcInterface("sca-intent-controller") instanceof SCAIntentController);
  }

  @Test
  public void parentsHoldStartAndStopTheirSubcomponents() throws Exception {
    for (MembraneInitializer membrane : new MembraneInitializer[] {new scaComposite(), new scaContainer(), new scaCompositeWithContent()}) {
      Component parent = newComponent(membrane, "parent");
      Component a = newComponent(new scaPrimitive(), "a");
      Component b = newComponent(new scaPrimitive(), "b");
      ContentController content = itf(parent, "content-controller");
      content.addFcSubComponent(a);
      content.addFcSubComponent(b);
      // Subcomponents come back in the order added, and each child lists the parent as its only
      // super component.
      assertArrayEquals(new Component[] {a, b}, content.getFcSubComponents());
      assertArrayEquals(new Component[] {parent}, Components.<SuperControllerNotifier>itf(a, "super-controller").getFcSuperComponents());
      assertArrayEquals(new Component[] {parent}, Components.<SuperControllerNotifier>itf(b, "super-controller").getFcSuperComponents());

      // Starting the parent also starts a and b, and stopping it stops all three; states are the
      // strings STARTED and STOPPED.
      Components.<LifeCycleCoordinator>itf(parent, "lifecycle-controller").startFc();
      for (Component component : new Component[] {parent, a, b}) {
        assertEquals("STARTED", Components.<LifeCycleCoordinator>itf(component, "lifecycle-controller").getFcState());
      }
      Components.<LifeCycleCoordinator>itf(parent, "lifecycle-controller").stopFc();
      for (Component component : new Component[] {parent, a, b}) {
        assertEquals("STOPPED", Components.<LifeCycleCoordinator>itf(component, "lifecycle-controller").getFcState());
      }

      // Removing a child also removes the parent from the child's super-controller, leaving it
      // with no super components.
      content.removeFcSubComponent(a);
      assertArrayEquals(new Component[] {b}, content.getFcSubComponents());
      assertEquals(0, Components.<SuperControllerNotifier>itf(a, "super-controller").getFcSuperComponents().length);
    }
  }

  @Test
  public void bindingController() throws Exception {
    BindingController bindings = itf(new scaComposite().newFcInstance(null), "binding-controller");
    Object server = new Object();
    bindings.bindFc("printer", server);
    assertSame(server, bindings.lookupFc("printer"));
    assertArrayEquals(new String[] {"printer"}, bindings.listFc());
    bindings.unbindFc("printer");
    // Looking up an unbound name gives null, while unbinding it again throws
    // NoSuchInterfaceException with the name as message.
    assertNull(bindings.lookupFc("printer"));
    assertEquals(0, bindings.listFc().length);
    assertEquals("printer", assertThrows(NoSuchInterfaceException.class, () -> bindings.unbindFc("printer")).getMessage());
  }
}
