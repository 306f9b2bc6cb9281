/*
 * Checks the intent controllers: handlers added to a component wrap calls on its control
 * interfaces, run in the order they were added, and reach the real method by calling proceed. A
 * handler can be attached to one interface, to one method of it, to every interface, or wherever
 * an interface filter or an interface-and-method filter accepts, and listFcIntentHandler reports
 * what applies to a name or a method. Further tests show that unknown names are refused, changes
 * are refused while started, exceptions keep their type through handlers, and the composite
 * controller handles interface-level handlers. Handlers write lines into the shared log so the
 * order of calls can be asserted.
 */
package bralara.generated;

import static bralara.generated.Components.itf;
import static bralara.generated.Components.newComponent;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator;
import org.ow2.frascati.tinfi.api.IntentHandler;
import org.ow2.frascati.tinfi.api.InterfaceFilter;
import org.ow2.frascati.tinfi.api.InterfaceMethodFilter;
import org.ow2.frascati.tinfi.api.control.SCABasicIntentController;
import org.ow2.frascati.tinfi.api.control.SCAIntentController;
import org.ow2.frascati.tinfi.api.control.SCAPropertyController;

public class IntentControllerTest {

  private static final String PROPERTIES = "sca-property-controller";

  /**
   * One list per test instance, so each test starts with it empty; each handler call adds one
   * line.
   */
  private final List<String> log = new ArrayList<String>();

  /** A handler that logs its name and the method it sees, then proceeds. */
  private IntentHandler logging(String name) {
    // The returned handler logs a line such as "onSet setValue", then calls proceed so the wrapped
    // method still runs, and returns its result unchanged.
    return ijp -> {
      this.log.add(name + " " + ijp.getMethod().getName());
      return ijp.proceed();
    };
  }

  /**
   * Methods come from SCAPropertyController so they match the methods of the
   * sca-property-controller interface the handlers are attached to.
   */
  private static Method method(String name, Class<?>... parameterTypes) throws Exception {
    return SCAPropertyController.class.getMethod(name, parameterTypes);
  }

  @Test
  public void handlersRunInOrderAroundTheControllersMethod() throws Exception {
    Component component = newComponent(new scaPrimitive(), "p");
    SCAIntentController intents = itf(component, "sca-intent-controller");
    SCAPropertyController properties = itf(component, PROPERTIES);
    // first checks that the join point carries this component and the properties interface itself,
    // and logs the method name with its arguments.
    IntentHandler first = ijp -> {
      this.log.add("first " + ijp.getMethod().getName() + asList(ijp.getArguments()));
      assertSame(component, ijp.getComponent());
      assertSame(properties, ijp.getInterface());
      return ijp.proceed();
    };
    // second appends "!" to any String result after proceeding, so it changes what first, the
    // outer handler, gets back.
    IntentHandler second = ijp -> {
      this.log.add("second");
      Object result = ijp.proceed();
      return result instanceof String ? result + "!" : result;
    };
    intents.addFcIntentHandler(first, PROPERTIES);
    intents.addFcIntentHandler(second, PROPERTIES);

    properties.setValue("greeting", "hi");
    // getValue returns hi; second, the inner handler, turns it into hi! and first passes that on
    // unchanged, giving each call the log order first then second.
    assertEquals("hi!", properties.getValue("greeting"));
    assertEquals(asList("first setValue[greeting, hi]", "second", "first getValue[greeting]", "second"), this.log);

    intents.removeFcIntentHandler(second, PROPERTIES);
    // The one-argument removal also takes first off sca-property-controller; with both gone, calls
    // run unwrapped, return plain hi and log nothing.
    intents.removeFcIntentHandler(first);
    this.log.clear();
    assertEquals("hi", properties.getValue("greeting"));
    assertEquals(Collections.emptyList(), this.log);
  }

  @Test
  public void handlersOfOneMethodAndOfAnInterface() throws Exception {
    Component component = newComponent(new scaPrimitive(), "p");
    SCAIntentController intents = itf(component, "sca-intent-controller");
    SCAPropertyController properties = itf(component, PROPERTIES);
    Method setValue = method("setValue", String.class, Object.class);
    Method getValue = method("getValue", String.class);
    IntentHandler onSet = logging("onSet");
    IntentHandler onAll = logging("onAll");
    intents.addFcIntentHandler(onSet, PROPERTIES, setValue);
    intents.addFcIntentHandler(onAll, PROPERTIES);
    // Adding onAll a second time to the same interface adds no duplicate, as the lists below show.
    intents.addFcIntentHandler(onAll, PROPERTIES);

    // For setValue the list holds the method-level onSet and the interface-level onAll, in the
    // order they were added; getValue gets only onAll.
    assertEquals(asList(onSet, onAll), intents.listFcIntentHandler(PROPERTIES, setValue));
    assertEquals(asList(onAll), intents.listFcIntentHandler(PROPERTIES, getValue));
    assertEquals(new HashSet<IntentHandler>(asList(onSet, onAll)), new HashSet<IntentHandler>(intents.listFcIntentHandler(PROPERTIES)));
    // The size pins the duplicate down: two handlers, not three, though onAll was added twice.
    assertEquals(2, intents.listFcIntentHandler(PROPERTIES).size());

    properties.getValue("x");
    properties.setValue("x", 1);
    // getValue passes only through onAll; setValue passes through onSet and then onAll, matching
    // the list order above.
    assertEquals(asList("onAll getValue", "onSet setValue", "onAll setValue"), this.log);

    // Removing the method-level handler leaves the interface-level onAll in place for setValue.
    intents.removeFcIntentHandler(onSet, PROPERTIES, setValue);
    assertEquals(asList(onAll), intents.listFcIntentHandler(PROPERTIES, setValue));
  }

  @Test
  public void handlerGoesOnEveryInterfaceOrWhereAFilterAccepts() throws Exception {
    Component component = newComponent(new scaPrimitive(), "p");
    SCAIntentController intents = itf(component, "sca-intent-controller");
    IntentHandler everywhere = logging("everywhere");
    // The form with no interface name attaches the handler to every interface of the component,
    // which the loop checks name by name.
    intents.addFcIntentHandler(everywhere);
    for (Object itf : component.getFcInterfaces()) {
      assertEquals(asList(everywhere), intents.listFcIntentHandler(((Interface) itf).getFcItfName()));
    }
    intents.removeFcIntentHandler(everywhere);

    IntentHandler names = logging("names");
    IntentHandler getters = logging("getters");
    // names applies only to name-controller; getters applies only to getValue on
    // sca-property-controller.
    intents.addFcIntentHandler(names, (InterfaceFilter) itf -> itf.getFcItfName().equals("name-controller"));
    intents.addFcIntentHandler(getters, (InterfaceMethodFilter) (itf, m) -> itf.getFcItfName().equals(PROPERTIES) && m.getName().equals("getValue"));
    intents.addFcIntentHandler(logging("annotated"), Deprecated.class, null);
    for (Object itf : component.getFcInterfaces()) {
      String name = ((Interface) itf).getFcItfName();
      // The annotation-based handler is expected in no list, so each interface shows only the
      // filter handler that accepts it, or none.
      List<IntentHandler> expected = name.equals("name-controller") ? asList(names) : name.equals(PROPERTIES) ? asList(getters) : asList();
      assertEquals(name, expected, intents.listFcIntentHandler(name));
    }
    // Method-level listing narrows further: getters covers getValue but not setValue.
    assertEquals(asList(getters), intents.listFcIntentHandler(PROPERTIES, method("getValue", String.class)));
    assertEquals(asList(), intents.listFcIntentHandler(PROPERTIES, method("setValue", String.class, Object.class)));
  }

  @Test
  public void unknownInterfaceOrMethodAndStartedComponentAreRefused() throws Exception {
    Component component = newComponent(new scaPrimitive(), "p");
    SCAIntentController intents = itf(component, "sca-intent-controller");
    IntentHandler handler = logging("h");
    // The exception message is the unknown interface name itself.
    assertEquals("no-such-interface",
        assertThrows(NoSuchInterfaceException.class, () -> intents.addFcIntentHandler(handler, "no-such-interface")).getMessage());
    // A method the interface does not declare, here Object.toString, is refused with
    // NoSuchMethodException.
    assertThrows(NoSuchMethodException.class,
        () -> intents.addFcIntentHandler(handler, PROPERTIES, Object.class.getMethod("toString")));

    LifeCycleCoordinator lifecycle = itf(component, "lifecycle-controller");
    // While started, both adding and removing throw IllegalLifeCycleException; after stopFc adding
    // works again.
    lifecycle.startFc();
    assertThrows(IllegalLifeCycleException.class, () -> intents.addFcIntentHandler(handler));
    assertThrows(IllegalLifeCycleException.class, () -> intents.removeFcIntentHandler(handler, PROPERTIES));
    lifecycle.stopFc();
    intents.addFcIntentHandler(handler, PROPERTIES);
    assertEquals(asList(handler), intents.listFcIntentHandler(PROPERTIES));
  }

  @Test
  public void controllersExceptionKeepsItsTypeThroughTheInterceptor() throws Exception {
    Component component = newComponent(new scaPrimitive(), "p");
    SCAIntentController intents = itf(component, "sca-intent-controller");
    SCAPropertyController properties = itf(component, PROPERTIES);
    BindingController bindings = itf(component, "binding-controller");
    // Baseline with no handlers: a value of the wrong type gives IllegalArgumentException, and
    // unbinding an unknown reference gives NoSuchInterfaceException.
    properties.setType("n", String.class);
    assertThrows(IllegalArgumentException.class, () -> properties.setValue("n", 1));
    assertThrows(NoSuchInterfaceException.class, () -> bindings.unbindFc("unbound"));

    // With a handler on every interface, the same calls fail with the same exception types, and
    // the handler still logs each call before it fails.
    intents.addFcIntentHandler(logging("h"));
    this.log.clear();
    assertThrows(IllegalArgumentException.class, () -> properties.setValue("n", 1));
    assertThrows(NoSuchInterfaceException.class, () -> bindings.unbindFc("unbound"));
    assertEquals(asList("h setValue", "h unbindFc"), this.log);
  }

  @Test
  public void compositeIntentControllerWorksOnInterfaces() throws Exception {
    Component component = newComponent(new scaComposite(), "c");
    // The composite's intent controller is only the basic kind, not SCAIntentController as
    // MembraneTest shows, yet interface-level add, list and remove behave the same.
    SCABasicIntentController intents = itf(component, "sca-intent-controller");
    SCAPropertyController properties = itf(component, PROPERTIES);
    IntentHandler handler = logging("h");
    intents.addFcIntentHandler(handler, PROPERTIES);
    properties.setValue("total", 1);
    assertEquals(asList("h setValue"), this.log);
    assertEquals(asList(handler), intents.listFcIntentHandler(PROPERTIES));
    intents.removeFcIntentHandler(handler, PROPERTIES);
    assertEquals(asList(), intents.listFcIntentHandler(PROPERTIES));

    intents.addFcIntentHandler(handler);
    // The no-name form also reaches content-controller, an interface composites have.
    assertEquals(asList(handler), intents.listFcIntentHandler("content-controller"));
    intents.removeFcIntentHandler(handler);
    assertEquals(asList(), intents.listFcIntentHandler("content-controller"));

    // Like the primitive controller, this one refuses new handlers once the component is started.
    Components.<LifeCycleCoordinator>itf(component, "lifecycle-controller").startFc();
    assertThrows(IllegalLifeCycleException.class, () -> intents.addFcIntentHandler(handler, PROPERTIES));
  }
}
