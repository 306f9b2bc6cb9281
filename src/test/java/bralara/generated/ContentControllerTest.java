/*
 * Checks the primitive SCA content controller. It learns property and reference names from the
 * setters of the content class and creates the content lazily, only once. It injects property
 * values and bindings into that content, both when it is created and afterwards. The tests also
 * cover accepting a ready-made instance, refusing classes it cannot instantiate, locking the
 * content while the component is started, and a stack of request contexts. Each test works on a
 * fresh primitive component named greeter, built in the constructor.
 */
package bralara.generated;

import static bralara.generated.Components.itf;
import static bralara.generated.Components.newComponent;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.HashSet;

import org.junit.Test;
import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator;
import org.ow2.frascati.tinfi.api.control.ContentInstantiationException;
import org.ow2.frascati.tinfi.api.control.SCAPropertyController;
import org.ow2.frascati.tinfi.control.content.SCAExtendedContentController;
import org.tortatec.sca.RequestContext;

public class ContentControllerTest {

  public interface Printer {
    String print(String text);
  }

  /**
   * Content class whose two setters make greeting and printer the property names the controller
   * reports.
   */
  public static class Greeter {
    static int made;
    String greeting;
    Printer printer;

    public Greeter() {
      made++;
    }

    public void setGreeting(String greeting) {
      this.greeting = greeting;
    }

    public void setPrinter(Printer printer) {
      this.printer = printer;
    }
  }

  /**
   * Has no no-argument constructor, so the controller cannot create it and getFcContent throws
   * ContentInstantiationException.
   */
  public static class NoDefaultConstructor {
    public NoDefaultConstructor(int unused) {
    }
  }

  private final Component component;
  private final SCAExtendedContentController content;

  /**
   * JUnit 4 creates a new test instance per test method, so no component or content is shared
   * between tests.
   */
  public ContentControllerTest() throws Exception {
    this.component = newComponent(new scaPrimitive(), "greeter");
    this.content = itf(this.component, "/sca-content-controller");
  }

  @Test
  public void contentIsMadeOnceAndGetsTheValuesInjected() throws Exception {
    SCAPropertyController properties = itf(this.component, "sca-property-controller");
    BindingController bindings = itf(this.component, "binding-controller");
    this.content.setFcContentClass(Greeter.class);
    assertSame(Greeter.class, this.content.getFcContentClass());
    // Compared as sets because the order of getPropertyNames is not part of what is checked.
    assertEquals(new HashSet<String>(asList("greeting", "printer")), new HashSet<String>(asList(this.content.getPropertyNames())));
    assertSame(Printer.class, this.content.getPropertyType("printer"));
    // A name with no matching setter gives null rather than an exception.
    assertNull(this.content.getPropertyType("unknown"));

    properties.setValue("greeting", "hi");
    Printer printer = text -> text;
    bindings.bindFc("printer", printer);
    // The value and binding were given before any content existed; getFcContent applies them when
    // it first creates the Greeter, and a second call returns that same instance.
    Greeter greeter = (Greeter) this.content.getFcContent();
    assertSame(greeter, this.content.getFcContent());
    assertEquals("hi", greeter.greeting);
    assertSame(printer, greeter.printer);

    // Once the content exists, later changes reach the live instance at once: the new greeting
    // replaces hi, and unbinding sets printer back to null.
    properties.setValue("greeting", "hello");
    assertEquals("hello", greeter.greeting);
    bindings.unbindFc("printer");
    assertNull(greeter.printer);
  }

  @Test
  public void givenInstanceBecomesTheContent() throws Exception {
    Components.<SCAPropertyController>itf(this.component, "sca-property-controller").setValue("greeting", "hi");
    Greeter mine = new Greeter();
    // Giving an instance also sets the content class to Greeter and applies the greeting already
    // set, hi.
    this.content.setFcContent(mine);
    assertSame(mine, this.content.getFcContent());
    assertSame(Greeter.class, this.content.getFcContentClass());
    assertEquals("hi", mine.greeting);
  }

  @Test
  public void eagerInitMakesTheContentAndReleaseAtTheEndDropsIt() throws Exception {
    this.content.setFcContentClass(Greeter.class);
    // made is static and keeps counting across all tests in the run, so eagerInit is checked as
    // one more than the value read here.
    int before = Greeter.made;
    this.content.eagerInit();
    assertEquals(before + 1, Greeter.made);
    Object first = this.content.getFcContent();
    // Releasing with false keeps the instance; releasing with true drops it, so the next
    // getFcContent creates a new one.
    this.content.releaseFcContent(first, false);
    assertSame(first, this.content.getFcContent());
    this.content.releaseFcContent(first, true);
    assertNotSame(first, this.content.getFcContent());
  }

  @Test
  public void contentThatCannotBeMadeIsRefused() throws Exception {
    // With no content class at all, getFcContent fails with the same exception as for a class it
    // cannot instantiate.
    assertThrows(ContentInstantiationException.class, () -> this.content.getFcContent());
    this.content.setFcContentClass(NoDefaultConstructor.class);
    assertThrows(ContentInstantiationException.class, () -> this.content.getFcContent());
  }

  @Test
  public void contentIsFixedWhileStarted() throws Exception {
    LifeCycleCoordinator lifecycle = itf(this.component, "lifecycle-controller");
    // Between startFc and stopFc both ways of changing the content throw
    // IllegalLifeCycleException; after stopFc the class can be set again.
    lifecycle.startFc();
    assertThrows(IllegalLifeCycleException.class, () -> this.content.setFcContentClass(Greeter.class));
    assertThrows(IllegalLifeCycleException.class, () -> this.content.setFcContent(new Greeter()));
    lifecycle.stopFc();
    this.content.setFcContentClass(Greeter.class);
    assertSame(Greeter.class, this.content.getFcContentClass());
  }

  @Test
  public void requestContextsStack() throws Exception {
    RequestContext a = new RequestContext() { };
    RequestContext b = new RequestContext() { };
    // The stack starts empty and peek then gives null rather than throwing; pops undo pushes
    // last-in first-out, b before a.
    assertNull(this.content.peekRequestContext());
    this.content.pushRequestContext(a);
    this.content.pushRequestContext(b);
    assertSame(b, this.content.peekRequestContext());
    this.content.popRequestContext();
    assertSame(a, this.content.peekRequestContext());
    this.content.popRequestContext();
    assertNull(this.content.peekRequestContext());
  }
}
