/*
 * Assembles the controller membrane of a container component. newFcControllerInstantiation fills
 * the initialization context's controller list with nine controller implementations and returns
 * the one used as the component controller. newFcInitializationContext then wraps each of eight
 * controller interfaces in an interceptor and a proxy, and registers the proxy under the interface
 * name. For each interface, the interceptor delegates to the first entry of the shared controller
 * list that implements it, or to the content object if no entry does; that list grows as
 * interceptors are appended. The component proxy is built first because every later proxy takes it
 * as its owner.
 */
package bralara.generated;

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

/**
 * Membrane initializer whose only state is the InitializationContext it builds and returns; it
 * keeps no fields of its own.
 */
public class scaContainer extends MembraneInitializer {

    /**
     * Throws InstantiationException when neither a list entry nor content implements one of the
     * required interfaces; a null content fails every instanceof fallback the same way.
     */
    public InitializationContext newFcInitializationContext(Object content) throws InstantiationException {
        InitializationContext ic = initFcInitializationContext();
        // The internal interface map starts empty and this method puts nothing in it, so all eight
        // proxies land in ic.interfaces only.
        ic.internalInterfaces = new java.util.HashMap();
        // Must run before any lookup loop: it fills ic.controllers with the implementations the
        // loops search, and its returned ComponentImpl becomes the component interceptor's
        // delegate without any search.
        Component compctrl = newFcControllerInstantiation(ic);
        Object intercept = null;

        // The interceptor also goes into the controller list, so later searches scan it too; it
        // sits after all nine implementations, so an implementation matching a type is always
        // reached first.
        intercept = new ComponentInterceptorSCAIntent();
        ic.controllers.add(intercept);
        ((Interceptor) intercept).setFcItfDelegate(compctrl);
        // The three false flags of BasicInterfaceType mark a server, mandatory, single interface;
        // the proxy forwards its calls to the interceptor passed as the last argument.
        Interface proxy = new ComponentFcItf(compctrl, "component", new BasicInterfaceType("component", "org.objectweb.fractal.api.Component", false, false, false), false, intercept);
        // Keyed by the same name the interface type carries; putting the same name twice would
        // replace the earlier proxy in the map.
        ic.interfaces.put("component", proxy);
        ((TinfiComponentInterceptor)intercept).setFcItf(proxy);
        // Every later proxy names this intercepted component interface as its owner, rather than
        // the raw ComponentImpl.
        Component proxyForCompCtrl = (Component) proxy;

        Object ctrl = null;
        // Linear search for the first list entry implementing ContentController; at this point the
        // list holds nine implementations plus one interceptor, so at most ten entries are
        // inspected.
        for (int i = 0; i < ic.controllers.size(); i++) {
            ctrl = ic.controllers.get(i);
            if (ctrl instanceof ContentController) {
                break;
            }
            // Clearing ctrl on each miss makes a search with no match end with null instead of the
            // last entry inspected, which the fallback test below depends on.
            ctrl = null;
        }
        // Falls back to content only when no list entry matched; content that is null or lacks the
        // interface aborts instantiation.
        if (ctrl == null) {
            if (content instanceof ContentController) {
                ctrl = content;
            } else throw new InstantiationException("No such controller implementing org.objectweb.fractal.api.control.ContentController");
        }
        // Each later block repeats this pattern in the same order: find the delegate, create the
        // interceptor, append it to the list, create the proxy, register it by name, then link the
        // interceptor back to its proxy.
        intercept = new ContentControllerInterceptorSCAIntent();
        ic.controllers.add(intercept);
        ((Interceptor) intercept).setFcItfDelegate(ctrl);
        // Owned by the component proxy; the setFcItf call after registration gives the interceptor
        // a back-reference to the proxy that fronts it.
        proxy = new ContentControllerFcItf(proxyForCompCtrl, "content-controller", new BasicInterfaceType("content-controller", "org.objectweb.fractal.api.control.ContentController", false, false, false), false, intercept);
        ic.interfaces.put("content-controller", proxy);
        ((TinfiComponentInterceptor)intercept).setFcItf(proxy);

        // ctrl still holds the previous delegate here, but the first pass overwrites it because
        // the list is never empty at this point; the list now has eleven entries.
        for (int i = 0; i < ic.controllers.size(); i++) {
            ctrl = ic.controllers.get(i);
            if (ctrl instanceof SCABasicIntentController) {
                break;
            }
            ctrl = null;
        }
        if (ctrl == null) {
            if (content instanceof SCABasicIntentController) {
                ctrl = content;
            } else throw new InstantiationException("No such controller implementing org.ow2.frascati.tinfi.api.control.SCABasicIntentController");
        }
        intercept = new SCABasicIntentControllerInterceptorSCAIntent();
        ic.controllers.add(intercept);
        ((Interceptor) intercept).setFcItfDelegate(ctrl);
        proxy = new SCABasicIntentControllerFcItf(proxyForCompCtrl, "sca-intent-controller", new BasicInterfaceType("sca-intent-controller", "org.ow2.frascati.tinfi.api.control.SCABasicIntentController", false, false, false), false, intercept);
        ic.interfaces.put("sca-intent-controller", proxy);
        ((TinfiComponentInterceptor)intercept).setFcItf(proxy);

        // Twelve entries are searched now, earlier interceptors included; since those follow the
        // implementations, an implementation of ComponentContext, if present, ends the loop before
        // any interceptor is checked.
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
            } else throw new InstantiationException("No such controller implementing org.tortatec.sca.ComponentContext");
        }
        intercept = new ComponentContextInterceptorSCAIntent();
        ic.controllers.add(intercept);
        ((Interceptor) intercept).setFcItfDelegate(ctrl);
        proxy = new ComponentContextFcItf(proxyForCompCtrl, "sca-component-controller", new BasicInterfaceType("sca-component-controller", "org.tortatec.sca.ComponentContext", false, false, false), false, intercept);
        ic.interfaces.put("sca-component-controller", proxy);
        ((TinfiComponentInterceptor)intercept).setFcItf(proxy);

        // Thirteen entries at this point; each block adds exactly one interceptor, so the list
        // grows by one per interface.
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
            } else throw new InstantiationException("No such controller implementing org.ow2.frascati.tinfi.api.control.SCAPropertyController");
        }
        intercept = new SCAPropertyControllerInterceptorSCAIntent();
        ic.controllers.add(intercept);
        ((Interceptor) intercept).setFcItfDelegate(ctrl);
        proxy = new SCAPropertyControllerFcItf(proxyForCompCtrl, "sca-property-controller", new BasicInterfaceType("sca-property-controller", "org.ow2.frascati.tinfi.api.control.SCAPropertyController", false, false, false), false, intercept);
        ic.interfaces.put("sca-property-controller", proxy);
        ((TinfiComponentInterceptor)intercept).setFcItf(proxy);

        // Fourteen entries are searched for a BindingController; content is consulted only if none
        // matches.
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
            } else throw new InstantiationException("No such controller implementing org.objectweb.fractal.api.control.BindingController");
        }
        intercept = new BindingControllerInterceptorSCAIntent();
        ic.controllers.add(intercept);
        ((Interceptor) intercept).setFcItfDelegate(ctrl);
        proxy = new BindingControllerFcItf(proxyForCompCtrl, "binding-controller", new BasicInterfaceType("binding-controller", "org.objectweb.fractal.api.control.BindingController", false, false, false), false, intercept);
        ic.interfaces.put("binding-controller", proxy);
        ((TinfiComponentInterceptor)intercept).setFcItf(proxy);

        // Fifteen entries at this point, searched for a SuperControllerNotifier before falling
        // back to content.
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
            } else throw new InstantiationException("No such controller implementing org.objectweb.fractal.julia.control.content.SuperControllerNotifier");
        }
        intercept = new SuperControllerNotifierInterceptorSCAIntent();
        ic.controllers.add(intercept);
        ((Interceptor) intercept).setFcItfDelegate(ctrl);
        proxy = new SuperControllerNotifierFcItf(proxyForCompCtrl, "super-controller", new BasicInterfaceType("super-controller", "org.objectweb.fractal.julia.control.content.SuperControllerNotifier", false, false, false), false, intercept);
        ic.interfaces.put("super-controller", proxy);
        ((TinfiComponentInterceptor)intercept).setFcItf(proxy);

        // Sixteen entries at this point; the lifecycle coordinator delegate is resolved the same
        // way as the others.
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
            } else throw new InstantiationException("No such controller implementing org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator");
        }
        intercept = new LifeCycleCoordinatorInterceptorSCAIntent();
        ic.controllers.add(intercept);
        ((Interceptor) intercept).setFcItfDelegate(ctrl);
        proxy = new LifeCycleCoordinatorFcItf(proxyForCompCtrl, "lifecycle-controller", new BasicInterfaceType("lifecycle-controller", "org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator", false, false, false), false, intercept);
        ic.interfaces.put("lifecycle-controller", proxy);
        ((TinfiComponentInterceptor)intercept).setFcItf(proxy);

        // Last lookup, over seventeen entries; after this block the list reaches eighteen.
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
            } else throw new InstantiationException("No such controller implementing org.objectweb.fractal.api.control.NameController");
        }
        intercept = new NameControllerInterceptorSCAIntent();
        ic.controllers.add(intercept);
        ((Interceptor) intercept).setFcItfDelegate(ctrl);
        proxy = new NameControllerFcItf(proxyForCompCtrl, "name-controller", new BasicInterfaceType("name-controller", "org.objectweb.fractal.api.control.NameController", false, false, false), false, intercept);
        ic.interfaces.put("name-controller", proxy);
        ((TinfiComponentInterceptor)intercept).setFcItf(proxy);

        // ic.controllers now holds nine implementations followed by nine interceptors (component,
        // content, intent, context, property, binding, super, lifecycle, name), and ic.interfaces
        // maps nine names to proxies.
        return ic;
    }

    /**
     * Appends nine controller implementations to ic.controllers in a fixed order and returns the
     * ComponentImpl; the order matters because the lookups in newFcInitializationContext take the
     * first match by index.
     */
    public Component newFcControllerInstantiation(InitializationContext ic) throws InstantiationException {
        Object ctrl = null;

        // Reassigning ctrl on each add only matters at the ComponentImpl step below, where the
        // fresh instance is captured for return.
        ic.controllers.add(ctrl = new SCAContainerContentControllerImpl());

        ic.controllers.add(ctrl = new SCACompositeIntentControllerImpl());

        ic.controllers.add(ctrl = new SCAComponentControllerImpl());

        ic.controllers.add(ctrl = new SCACompositePropertyControllerImpl());

        ic.controllers.add(ctrl = new ComponentImpl());
        // Cast needed because ctrl is typed Object; this instance becomes the delegate of the
        // component interceptor.
        Component compctrl = (Component) ctrl;

        ic.controllers.add(ctrl = new CompositeBindingControllerImpl());

        ic.controllers.add(ctrl = new SuperControllerImpl());

        ic.controllers.add(ctrl = new CompositeLifeCycleControllerImpl());

        ic.controllers.add(ctrl = new NameControllerImpl());

        // Returned to newFcInitializationContext, which uses it directly rather than searching the
        // list for a Component.
        return compctrl;
    }

}
