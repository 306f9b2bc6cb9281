/*
 * Builds the control membrane of an SCA composite component. newFcControllerInstantiation fills
 * the context's controller list with one instance of each controller implementation and returns
 * the ComponentImpl among them. newFcInitializationContext calls it first, then handles each
 * control interface in turn: it finds the object that implements it, wraps that object in an
 * interceptor and publishes a typed proxy under the interface name in ic.interfaces. The component
 * proxy is built first because every later proxy takes it as its owning component.
 */
package bralara.generated;

import java.util.HashMap;

import org.tortatec.sca.ComponentContext;
import org.tortatec.sca.ComponentContextFcItf;
import org.tortatec.sca.ComponentContextInterceptorSCAIntent;
import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.ComponentFcItf;
import org.objectweb.fractal.api.ComponentInterceptorSCAIntent;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.api.control.BindingControllerFcItf;
import org.objectweb.fractal.api.control.BindingControllerInterceptorSCAIntent;
import org.objectweb.fractal.api.control.ContentController;
import org.objectweb.fractal.api.control.ContentControllerFcItf;
import org.objectweb.fractal.api.control.ContentControllerInterceptorSCAIntent;
import org.objectweb.fractal.api.control.NameController;
import org.objectweb.fractal.api.control.NameControllerFcItf;
import org.objectweb.fractal.api.control.NameControllerInterceptorSCAIntent;
import org.objectweb.fractal.api.factory.InstantiationException;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.objectweb.fractal.julia.control.content.SuperControllerNotifier;
import org.objectweb.fractal.julia.control.content.SuperControllerNotifierFcItf;
import org.objectweb.fractal.julia.control.content.SuperControllerNotifierInterceptorSCAIntent;
import org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator;
import org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinatorFcItf;
import org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinatorInterceptorSCAIntent;
import org.objectweb.fractal.julia.type.BasicInterfaceType;
import org.objectweb.fractal.juliac.runtime.MembraneInitializer;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.api.control.SCABasicIntentController;
import org.ow2.frascati.tinfi.api.control.SCABasicIntentControllerFcItf;
import org.ow2.frascati.tinfi.api.control.SCABasicIntentControllerInterceptorSCAIntent;
import org.ow2.frascati.tinfi.api.control.SCAPropertyController;
import org.ow2.frascati.tinfi.api.control.SCAPropertyControllerFcItf;
import org.ow2.frascati.tinfi.api.control.SCAPropertyControllerInterceptorSCAIntent;

public class scaComposite
extends MembraneInitializer
{
  @Override
  public InitializationContext newFcInitializationContext(final Object content)
    throws InstantiationException
  {
    // The context comes from the inherited initializer. Only its controllers list and interfaces
    // map are filled below, and internalInterfaces is replaced with an empty map that this method
    // never adds to.
    InitializationContext ic = initFcInitializationContext();
    ic.internalInterfaces = new HashMap<>();
    // Must run before any lookup loop, since the loops search the list it fills; the object
    // returned is the raw ComponentImpl, not yet wrapped.
    final Component compctrl = this.newFcControllerInstantiation(ic);
    Object mixin = null;
    Object ctrl = null;
    Interface proxy = null;
    // The component interceptor delegates directly to the raw ComponentImpl without a search. Like
    // every interceptor it is appended to ic.controllers, so every later search scans it too.
    mixin = new ComponentInterceptorSCAIntent();
    ic.controllers.add(mixin);
    ((Interceptor) mixin).setFcItfDelegate(compctrl);
    // The three false flags of BasicInterfaceType follow its name, signature, client, optional,
    // collection order, so the interface is a mandatory single server interface. Only this proxy
    // is owned by the raw ComponentImpl.
    proxy = new ComponentFcItf((Component) compctrl, "component", new BasicInterfaceType("component", "org.objectweb.fractal.api.Component", false, false, false), false, mixin);
    ic.interfaces.put("component", proxy);
    ((TinfiComponentInterceptor) mixin).setFcItf(proxy);
    // Every later proxy is owned by this proxy, so a caller that reaches the component through any
    // control interface gets the intercepted component, not the raw one.
    Component compProxy = (Component) proxy;
    // Each interface delegates to the first controller implementing it, or else to the content.
    ctrl = null;
    // Keeps the first list element of the wanted type. Controllers from
    // newFcControllerInstantiation sit ahead of the interceptors appended in earlier steps, so a
    // controller wins over an interceptor. Example: if both NameControllerImpl and the content
    // implemented NameController, NameControllerImpl is chosen.
    for (int i = 0; i < ic.controllers.size(); i++) {
      ctrl = ic.controllers.get(i);
      if (ctrl instanceof SCABasicIntentController) {
        break;
      }
      ctrl = null;
    }
    // The content object is used only when no listed object matches. If neither implements the
    // interface, instantiation fails with an InstantiationException naming it, so no membrane is
    // returned with that interface missing.
    if (ctrl == null) {
      if (content instanceof SCABasicIntentController) {
        ctrl = content;
      }
      else {
        throw new InstantiationException("No such controller implementing org.ow2.frascati.tinfi.api.control.SCABasicIntentController");
      }
    }
    // Each interceptor must be both an Interceptor and a TinfiComponentInterceptor, since the two
    // casts around the proxy creation would otherwise throw ClassCastException.
    mixin = new SCABasicIntentControllerInterceptorSCAIntent();
    ic.controllers.add(mixin);
    ((Interceptor) mixin).setFcItfDelegate(ctrl);
    proxy = new SCABasicIntentControllerFcItf(compProxy, "sca-intent-controller", new BasicInterfaceType("sca-intent-controller", "org.ow2.frascati.tinfi.api.control.SCABasicIntentController", false, false, false), false, mixin);
    // The proxy is stored under its interface name before setFcItf, which hands the interceptor
    // the proxy it sits behind.
    ic.interfaces.put("sca-intent-controller", proxy);
    ((TinfiComponentInterceptor) mixin).setFcItf(proxy);
    // The same search-then-fallback pattern repeats for each remaining interface; ctrl is reset
    // first so that an empty list leaves it null and the content fallback applies.
    ctrl = null;
    for (int i = 0; i < ic.controllers.size(); i++) {
      ctrl = ic.controllers.get(i);
      if (ctrl instanceof ComponentContext) {
        break;
      }
      ctrl = null;
    }
    if (ctrl == null) {
      if (content instanceof ComponentContext) {
        ctrl = content;
      }
      else {
        throw new InstantiationException("No such controller implementing org.tortatec.sca.ComponentContext");
      }
    }
    mixin = new ComponentContextInterceptorSCAIntent();
    ic.controllers.add(mixin);
    ((Interceptor) mixin).setFcItfDelegate(ctrl);
    proxy = new ComponentContextFcItf((Component) compProxy, "sca-component-controller", new BasicInterfaceType("sca-component-controller", "org.tortatec.sca.ComponentContext", false, false, false), false, mixin);
    ic.interfaces.put("sca-component-controller", proxy);
    ((TinfiComponentInterceptor) mixin).setFcItf(proxy);
    // Property controllers read ic.interfaces.get("sca-property-controller") in initFcController,
    // so the key published in this block must keep exactly this spelling.
    ctrl = null;
    for (int i = 0; i < ic.controllers.size(); i++) {
      ctrl = ic.controllers.get(i);
      if (ctrl instanceof SCAPropertyController) {
        break;
      }
      ctrl = null;
    }
    if (ctrl == null) {
      if (content instanceof SCAPropertyController) {
        ctrl = content;
      }
      else {
        throw new InstantiationException("No such controller implementing org.ow2.frascati.tinfi.api.control.SCAPropertyController");
      }
    }
    mixin = new SCAPropertyControllerInterceptorSCAIntent();
    ic.controllers.add(mixin);
    ((Interceptor) mixin).setFcItfDelegate(ctrl);
    proxy = new SCAPropertyControllerFcItf((Component) compProxy, "sca-property-controller", new BasicInterfaceType("sca-property-controller", "org.ow2.frascati.tinfi.api.control.SCAPropertyController", false, false, false), false, mixin);
    ic.interfaces.put("sca-property-controller", proxy);
    ((TinfiComponentInterceptor) mixin).setFcItf(proxy);
    // Binding calls go through this interceptor to whichever listed object first implements
    // BindingController, not necessarily the class named for bindings.
    ctrl = null;
    for (int i = 0; i < ic.controllers.size(); i++) {
      ctrl = ic.controllers.get(i);
      if (ctrl instanceof BindingController) {
        break;
      }
      ctrl = null;
    }
    if (ctrl == null) {
      if (content instanceof BindingController) {
        ctrl = content;
      }
      else {
        throw new InstantiationException("No such controller implementing org.objectweb.fractal.api.control.BindingController");
      }
    }
    mixin = new BindingControllerInterceptorSCAIntent();
    ic.controllers.add(mixin);
    ((Interceptor) mixin).setFcItfDelegate(ctrl);
    proxy = new BindingControllerFcItf((Component) compProxy, "binding-controller", new BasicInterfaceType("binding-controller", "org.objectweb.fractal.api.control.BindingController", false, false, false), false, mixin);
    ic.interfaces.put("binding-controller", proxy);
    ((TinfiComponentInterceptor) mixin).setFcItf(proxy);
    // Children management is resolved the same way, with the content used only if no controller
    // implements ContentController.
    ctrl = null;
    for (int i = 0; i < ic.controllers.size(); i++) {
      ctrl = ic.controllers.get(i);
      if (ctrl instanceof ContentController) {
        break;
      }
      ctrl = null;
    }
    if (ctrl == null) {
      if (content instanceof ContentController) {
        ctrl = content;
      }
      else {
        throw new InstantiationException("No such controller implementing org.objectweb.fractal.api.control.ContentController");
      }
    }
    mixin = new ContentControllerInterceptorSCAIntent();
    ic.controllers.add(mixin);
    ((Interceptor) mixin).setFcItfDelegate(ctrl);
    proxy = new ContentControllerFcItf((Component) compProxy, "content-controller", new BasicInterfaceType("content-controller", "org.objectweb.fractal.api.control.ContentController", false, false, false), false, mixin);
    ic.interfaces.put("content-controller", proxy);
    ((TinfiComponentInterceptor) mixin).setFcItf(proxy);
    // Published under the name "super-controller", although the type searched for and declared is
    // SuperControllerNotifier.
    ctrl = null;
    for (int i = 0; i < ic.controllers.size(); i++) {
      ctrl = ic.controllers.get(i);
      if (ctrl instanceof SuperControllerNotifier) {
        break;
      }
      ctrl = null;
    }
    if (ctrl == null) {
      if (content instanceof SuperControllerNotifier) {
        ctrl = content;
      }
      else {
        throw new InstantiationException("No such controller implementing org.objectweb.fractal.julia.control.content.SuperControllerNotifier");
      }
    }
    mixin = new SuperControllerNotifierInterceptorSCAIntent();
    ic.controllers.add(mixin);
    ((Interceptor) mixin).setFcItfDelegate(ctrl);
    proxy = new SuperControllerNotifierFcItf((Component) compProxy, "super-controller", new BasicInterfaceType("super-controller", "org.objectweb.fractal.julia.control.content.SuperControllerNotifier", false, false, false), false, mixin);
    ic.interfaces.put("super-controller", proxy);
    ((TinfiComponentInterceptor) mixin).setFcItf(proxy);
    // The lifecycle interface is typed as LifeCycleCoordinator, so a controller that only
    // implements LifeCycleController would not match this search.
    ctrl = null;
    for (int i = 0; i < ic.controllers.size(); i++) {
      ctrl = ic.controllers.get(i);
      if (ctrl instanceof LifeCycleCoordinator) {
        break;
      }
      ctrl = null;
    }
    if (ctrl == null) {
      if (content instanceof LifeCycleCoordinator) {
        ctrl = content;
      }
      else {
        throw new InstantiationException("No such controller implementing org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator");
      }
    }
    mixin = new LifeCycleCoordinatorInterceptorSCAIntent();
    ic.controllers.add(mixin);
    ((Interceptor) mixin).setFcItfDelegate(ctrl);
    proxy = new LifeCycleCoordinatorFcItf((Component) compProxy, "lifecycle-controller", new BasicInterfaceType("lifecycle-controller", "org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator", false, false, false), false, mixin);
    ic.interfaces.put("lifecycle-controller", proxy);
    ((TinfiComponentInterceptor) mixin).setFcItf(proxy);
    // The name controller comes last; a controller that reads "name-controller" through
    // getOptionalInterface gets null if it looks before this entry is stored.
    ctrl = null;
    for (int i = 0; i < ic.controllers.size(); i++) {
      ctrl = ic.controllers.get(i);
      if (ctrl instanceof NameController) {
        break;
      }
      ctrl = null;
    }
    if (ctrl == null) {
      if (content instanceof NameController) {
        ctrl = content;
      }
      else {
        throw new InstantiationException("No such controller implementing org.objectweb.fractal.api.control.NameController");
      }
    }
    mixin = new NameControllerInterceptorSCAIntent();
    ic.controllers.add(mixin);
    ((Interceptor) mixin).setFcItfDelegate(ctrl);
    proxy = new NameControllerFcItf((Component) compProxy, "name-controller", new BasicInterfaceType("name-controller", "org.objectweb.fractal.api.control.NameController", false, false, false), false, mixin);
    ic.interfaces.put("name-controller", proxy);
    ((TinfiComponentInterceptor) mixin).setFcItf(proxy);
    // At this point ic.controllers holds the nine controllers followed by nine interceptors, and
    // ic.interfaces holds nine proxies, one per interface name.
    return ic;
  }
  
  /**
   * Creates every controller once and appends it to ic.controllers. Insertion order is the
   * priority order for the lookups in newFcInitializationContext, so reordering these lines can
   * change which object serves an interface.
   */
  @Override
  public Component newFcControllerInstantiation(final InitializationContext ic)
    throws InstantiationException
  {
  // ctrl is reused for each new instance so that the ComponentImpl can be captured right after it
  // is added.
  Object ctrl = null;

    ic.controllers.add(ctrl = new SCACompositeIntentControllerImpl());
    ic.controllers.add(ctrl = new SCAComponentControllerImpl());

    ic.controllers.add(ctrl = new SCACompositePropertyControllerImpl());

    ic.controllers.add(ctrl = new ComponentImpl());
    // ctrl holds the ComponentImpl just added at this point; later lines reassign ctrl, so the
    // cast must stay directly after that add.
    Component compctrl = (Component) ctrl;
    ic.controllers.add(ctrl = new CompositeBindingControllerImpl());
    ic.controllers.add(ctrl = new ContentControllerImpl());
    ic.controllers.add(ctrl = new SuperControllerImpl());
    ic.controllers.add(ctrl = new CompositeLifeCycleControllerImpl());

    ic.controllers.add(ctrl = new NameControllerImpl());

    // The raw ComponentImpl is returned, and newFcInitializationContext uses it as the delegate
    // and owner of the component proxy.
    return compctrl;
  }
}
