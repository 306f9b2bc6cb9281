/*
 * Tests build components through the Components helper and check that the sca-component-controller
 * interface answers each ComponentContext query from the component's other controllers: URIs from
 * the content hierarchy, properties, bindings, the component's own interfaces and the pushed
 * request context. The third test lists lookups that must fail with IllegalArgumentException.
 */
package bralara.generated;

import static bralara.generated.Components.itf;
import static bralara.generated.Components.newComponent;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.api.control.ContentController;
import org.objectweb.fractal.api.control.NameController;
import org.ow2.frascati.tinfi.api.control.SCAPropertyController;
import org.ow2.frascati.tinfi.control.content.SCAExtendedContentController;
import org.tortatec.sca.ComponentContext;
import org.tortatec.sca.RequestContext;
import org.tortatec.sca.ServiceReference;

public class ComponentContextTest {

  /**
   * A single-method interface, so a lambda can be bound as a Printer and then asked for by this
   * class.
   */
  public interface Printer {
    String print(String text);
  }

  @Test
  public void componentContextAnswersFromTheMembrane() throws Exception {
    Component parent = newComponent(new scaComposite(), "parent");
    Component child = newComponent(new scaPrimitive(), "child");
    // The child is placed under parent first, so the expected child URI is "parent/child", the
    // parent name, a slash and the child name, while the top-level parent's URI is just "parent".
    Components.<ContentController>itf(parent, "content-controller").addFcSubComponent(child);
    ComponentContext context = itf(child, "sca-component-controller");
    assertEquals("parent", Components.<ComponentContext>itf(parent, "sca-component-controller").getURI());
    assertEquals("parent/child", context.getURI());

    Components.<SCAPropertyController>itf(child, "sca-property-controller").setValue("greeting", "hello");
    assertEquals("hello", context.getProperty(String.class, "greeting"));

    // The identity lambda is compared with assertSame, so getService and the reference's
    // getService must hand back the very object that was bound.
    Printer printer = text -> text;
    Components.<BindingController>itf(child, "binding-controller").bindFc("printer", printer);
    assertSame(printer, context.getService(Printer.class, "printer"));
    assertSame(printer, context.getServiceReference(Printer.class, "printer").getService());

    NameController names = itf(child, "name-controller");
    // With no name, createSelfReference must find the interface by type alone; with a name, it
    // must return that named interface object.
    assertSame(child.getFcInterface("sca-property-controller"), context.createSelfReference(SCAPropertyController.class).getService());
    assertSame(names, context.createSelfReference(NameController.class, "name-controller").getService());
    assertSame(names, context.cast(names).getService());

    RequestContext request = new RequestContext() { };
    // A RequestContext pushed on the "/sca-content-controller" interface must be the one
    // getRequestContext returns.
    Components.<SCAExtendedContentController>itf(child, "/sca-content-controller").pushRequestContext(request);
    assertSame(request, context.getRequestContext());
  }

  @Test
  public void servicesOfEveryReferenceWithTheName() throws Exception {
    Component component = newComponent(new scaPrimitive(), "c");
    BindingController bindings = itf(component, "binding-controller");
    Printer one = text -> "1";
    Printer two = text -> "2";
    bindings.bindFc("printer-1", one);
    bindings.bindFc("printer-2", two);
    bindings.bindFc("scanner", new Object());
    ComponentContext context = itf(component, "sca-component-controller");
    // Both references whose names begin with "printer" are expected, one before two, while
    // "scanner" is left out; getServiceReferences must give the same objects in the same order.
    assertEquals(asList(one, two), new ArrayList<Printer>(context.getServices(Printer.class, "printer")));
    List<Printer> referenced = new ArrayList<Printer>();
    for (ServiceReference<Printer> reference : context.getServiceReferences(Printer.class, "printer")) {
      referenced.add(reference.getService());
    }
    assertEquals(asList(one, two), referenced);
  }

  @Test
  public void unknownOrMistypedNamesAreRefused() throws Exception {
    Component component = newComponent(new scaPrimitive(), "c");
    ComponentContext context = itf(component, "sca-component-controller");
    Components.<SCAPropertyController>itf(component, "sca-property-controller").setValue("count", 1);
    Components.<BindingController>itf(component, "binding-controller").bindFc("plain", new Object());

    assertThrows(IllegalArgumentException.class, () -> context.getProperty(String.class, "unknown"));
    // "count" holds the Integer 1, so asking for it as a String must be refused; likewise "plain"
    // below is bound to a bare Object that is not a Printer.
    assertThrows(IllegalArgumentException.class, () -> context.getProperty(String.class, "count"));
    assertThrows(IllegalArgumentException.class, () -> context.getService(Printer.class, "unbound"));
    assertThrows(IllegalArgumentException.class, () -> context.getService(Printer.class, "plain"));
    assertThrows(IllegalArgumentException.class, () -> context.getServices(Printer.class, "unbound"));
    // Printer is not among the component's own interfaces, and "name-controller" exists but is not
    // a Printer, so both self references fail.
    assertThrows(IllegalArgumentException.class, () -> context.createSelfReference(Printer.class));
    assertThrows(IllegalArgumentException.class, () -> context.createSelfReference(Printer.class, "name-controller"));
    assertThrows(IllegalArgumentException.class, () -> context.createSelfReference(NameController.class, "unknown"));
    assertThrows(IllegalArgumentException.class, () -> context.cast(new Object()));
    // A fresh composite with nothing pushed must give null from getRequestContext rather than
    // throw.
    assertNull(Components.<ComponentContext>itf(newComponent(new scaComposite(), "c"), "sca-component-controller").getRequestContext());
  }
}
