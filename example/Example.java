/*
 * Builds one component with the imported generated factory, gives it Greeter as content class,
 * names it greeter, sets its greeting property to Hello, binds its printer reference to an
 * upper-casing lambda, starts it, and prints its URI with the greeting the content computes. Each
 * controller is fetched from the component by interface name and cast to the type the program
 * expects.
 */
import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.api.control.NameController;
import org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator;
import org.ow2.frascati.tinfi.api.control.SCAPropertyController;
import org.ow2.frascati.tinfi.control.content.SCAExtendedContentController;
import org.tortatec.sca.ComponentContext;

import bralara.generated.scaPrimitive;

/**
 * A caller's part: builds a primitive component, gives it a content class, names it, sets its
 * property, binds its reference, starts it and prints what the content computes.
 */
public class Example {

  public interface Printer {
    String print(String text);
  }

  /** The content class: one property (greeting) and one reference (printer). */
  public static class Greeter {
    private String greeting;
    private Printer printer;

    public void setGreeting(String greeting) {
      this.greeting = greeting;
    }

    public void setPrinter(Printer printer) {
      this.printer = printer;
    }

    public String greet(String who) {
      return this.printer.print(this.greeting + ", " + who + "!");
    }
  }

  public static void main(String[] args) throws Exception {
    Component component = new scaPrimitive().newFcInstance(null);
    SCAExtendedContentController content =
        (SCAExtendedContentController) component.getFcInterface("/sca-content-controller");
    // The content class goes in before startFc, since SCAContentControllerImpl refuses to change
    // it once started.
    content.setFcContentClass(Greeter.class);
    ((NameController) component.getFcInterface("name-controller")).setFcName("greeter");
    ((SCAPropertyController) component.getFcInterface("sca-property-controller")).setValue("greeting", "Hello");
    Printer shout = text -> text.toUpperCase();
    ((BindingController) component.getFcInterface("binding-controller")).bindFc("printer", shout);
    ((LifeCycleCoordinator) component.getFcInterface("lifecycle-controller")).startFc();

    Greeter greeter = (Greeter) content.getFcContent();
    String uri = ((ComponentContext) component.getFcInterface("sca-component-controller")).getURI();
    // With greeting Hello, greet("world") builds "Hello, world!", which the bound printer turns
    // into "HELLO, WORLD!".
    System.out.println(uri + " says: " + greeter.greet("world"));
  }
}
