/*
 * Builds the control membrane of a primitive SCA component: nine controller objects are created,
 * and each is then paired with an interceptor and an interface proxy registered in an
 * initialization context. newFcInitializationContext drives the work; it first calls
 * newFcControllerInstantiation to fill the shared controllers list. It then walks eight controller
 * types in a fixed order, finds an implementation for each in that list or in the content object,
 * and publishes it under a Fractal interface name. The component interface is wired first because
 * its proxy becomes the owner of every other proxy.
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
import org.ow2.frascati.tinfi.api.control.SCAIntentController;
import org.ow2.frascati.tinfi.api.control.SCAIntentControllerFcItf;
import org.ow2.frascati.tinfi.api.control.SCAIntentControllerInterceptorSCAIntent;
import org.ow2.frascati.tinfi.api.control.SCAPropertyController;
import org.ow2.frascati.tinfi.api.control.SCAPropertyControllerFcItf;
import org.ow2.frascati.tinfi.api.control.SCAPropertyControllerInterceptorSCAIntent;
import org.ow2.frascati.tinfi.control.content.SCAExtendedContentController;
import org.ow2.frascati.tinfi.control.content.SCAExtendedContentControllerFcItf;
import org.ow2.frascati.tinfi.control.content.SCAExtendedContentControllerInterceptorSCAIntent;

/**
 * Declares no fields, so each call works only on the context it creates and returns.
 */
public class scaPrimitive extends MembraneInitializer {
	public scaPrimitive() {
		super();
	}

	/**
	 * Fills a context whose interfaces map holds nine named proxies. The content object is used
	 * only as a fallback implementation for a controller type that no listed controller provides.
	 * Instantiation stops with InstantiationException on the first type found in neither place.
	 */
	public InitializationContext newFcInitializationContext(Object content) 
	throws InstantiationException {
		InitializationContext ic = initFcInitializationContext();
		// This must run before the searches below, which look for implementations in
		// ic.controllers; it also returns the object that backs the component interface.
		Component compctrl = newFcControllerInstantiation(ic);
		Object intercept = null;
		// Each interceptor is added to ic.controllers as well, so the list ends up holding the
		// nine controllers followed by nine interceptors.
		intercept = new ComponentInterceptorSCAIntent();
		ic.controllers.add(intercept);
		((Interceptor) intercept).setFcItfDelegate(compctrl);
		// The three false flags give a server, mandatory, single interface in the Fractal
		// interface type. Only this proxy is owned by the raw compctrl; every later proxy is owned
		// by this proxy instead.
		Interface proxy = new ComponentFcItf(compctrl,"component",new BasicInterfaceType("component","org.objectweb.fractal.api.Component",false,false,false),false,intercept);
		ic.interfaces.put("component",proxy);
		((TinfiComponentInterceptor) intercept).setFcItf(proxy);
		// Reused as the owner argument of the eight proxies built below.
		Component proxyForCompCtrl = (Component) proxy;
		Object ctrl = null;
		// Picks the first list entry of the wanted type. The controllers from
		// newFcControllerInstantiation come before any interceptor in the list, so one of them
		// wins whenever it matches.
		for (int i=0; i<ic.controllers.size(); i++){
			ctrl=ic.controllers.get(i);
			if(ctrl instanceof SCAIntentController){
				break;
			}
			// Resets ctrl on every miss, so a loop that runs to the end leaves it null and is not
			// mistaken for a match on the last element.
			ctrl=null;
		}
		// With null content the instanceof check is false, so a missing controller then always
		// ends in the exception.
		if(ctrl==null){
			if(content instanceof SCAIntentController){
				ctrl=content;
			}
			else {
				throw new InstantiationException("No such controller implementing org.ow2.frascati.tinfi.api.control.SCAIntentController");
			}
		}
		// The same search, fallback, interceptor and proxy steps repeat for the other seven types
		// in this order. Each search scans a list that has grown by the interceptors already
		// added.
		intercept = new SCAIntentControllerInterceptorSCAIntent();
		ic.controllers.add(intercept);
		((Interceptor) intercept).setFcItfDelegate(ctrl);
		proxy = new SCAIntentControllerFcItf(proxyForCompCtrl,"sca-intent-controller",new BasicInterfaceType("sca-intent-controller","org.ow2.frascati.tinfi.api.control.SCAIntentController",false,false,false),false,intercept);
		ic.interfaces.put("sca-intent-controller",proxy);
		((TinfiComponentInterceptor) intercept).setFcItf(proxy);
		for (int i=0; i<ic.controllers.size(); i++){
			ctrl=ic.controllers.get(i);
			if(ctrl instanceof ComponentContext){
				break;
			}
			ctrl=null;
		}
		if(ctrl==null){
			if(content instanceof ComponentContext){
				ctrl=content;
			}
			else {
				throw new InstantiationException("No such controller implementing org.tortatec.sca.ComponentContext");
			}
		}
		intercept = new ComponentContextInterceptorSCAIntent();
		ic.controllers.add(intercept);
		((Interceptor) intercept).setFcItfDelegate(ctrl);
		// The registry key and interface name here is "sca-component-controller", while the
		// signature is the ComponentContext type found above.
		proxy = new ComponentContextFcItf(proxyForCompCtrl,"sca-component-controller",new BasicInterfaceType("sca-component-controller","org.tortatec.sca.ComponentContext",false,false,false),false,intercept);
		ic.interfaces.put("sca-component-controller",proxy);
		((TinfiComponentInterceptor) intercept).setFcItf(proxy);
		for (int i=0; i<ic.controllers.size(); i++){
			ctrl=ic.controllers.get(i);
			if(ctrl instanceof BindingController){
				break;
			}
			ctrl=null;
		}
		if(ctrl==null){
			if(content instanceof BindingController){
				ctrl=content;
			}
			else {
				throw new InstantiationException("No such controller implementing org.objectweb.fractal.api.control.BindingController");
			}
		}
		intercept = new BindingControllerInterceptorSCAIntent();
		ic.controllers.add(intercept);
		((Interceptor) intercept).setFcItfDelegate(ctrl);
		// Callers look up binding control under the key "binding-controller"; the proxy and the
		// BasicInterfaceType use that same name.
		proxy = new BindingControllerFcItf(proxyForCompCtrl,"binding-controller",new BasicInterfaceType("binding-controller","org.objectweb.fractal.api.control.BindingController",false,false,false),false,intercept);
		ic.interfaces.put("binding-controller",proxy);
		((TinfiComponentInterceptor) intercept).setFcItf(proxy);
		for (int i=0; i<ic.controllers.size(); i++){
			ctrl=ic.controllers.get(i);
			if(ctrl instanceof LifeCycleCoordinator){
				break;
			}
			ctrl=null;
		}
		if(ctrl==null){
			if(content instanceof LifeCycleCoordinator){
				ctrl=content;
			}
			else {
				throw new InstantiationException("No such controller implementing org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator");
			}
		}
		intercept = new LifeCycleCoordinatorInterceptorSCAIntent();
		ic.controllers.add(intercept);
		((Interceptor) intercept).setFcItfDelegate(ctrl);
		// The lookup above searched for LifeCycleCoordinator, so the object behind
		// "lifecycle-controller" must implement that type and not only a plain lifecycle
		// controller.
		proxy = new LifeCycleCoordinatorFcItf(proxyForCompCtrl,"lifecycle-controller",new BasicInterfaceType("lifecycle-controller","org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator",false,false,false),false,intercept);
		ic.interfaces.put("lifecycle-controller",proxy);
		((TinfiComponentInterceptor) intercept).setFcItf(proxy);
		for (int i=0; i<ic.controllers.size(); i++){
			ctrl=ic.controllers.get(i);
			if(ctrl instanceof SCAExtendedContentController){
				break;
			}
			ctrl=null;
		}
		if(ctrl==null){
			if(content instanceof SCAExtendedContentController){
				ctrl=content;
			}
			else {
				throw new InstantiationException("No such controller implementing org.ow2.frascati.tinfi.control.content.SCAExtendedContentController");
			}
		}
		intercept = new SCAExtendedContentControllerInterceptorSCAIntent();
		ic.controllers.add(intercept);
		((Interceptor) intercept).setFcItfDelegate(ctrl);
		// This name starts with a slash, unlike the others, and the same string is used as the map
		// key in the next line.
		proxy = new SCAExtendedContentControllerFcItf(proxyForCompCtrl,"/sca-content-controller",new BasicInterfaceType("/sca-content-controller","org.ow2.frascati.tinfi.control.content.SCAExtendedContentController",false,false,false),false,intercept);
		ic.interfaces.put("/sca-content-controller",proxy);
		((TinfiComponentInterceptor) intercept).setFcItf(proxy);
		for (int i=0; i<ic.controllers.size(); i++){
			ctrl=ic.controllers.get(i);
			if(ctrl instanceof SCAPropertyController){
				break;
			}
			ctrl=null;
		}
		if(ctrl==null){
			if(content instanceof SCAPropertyController){
				ctrl=content;
			}
			else {
				throw new InstantiationException("No such controller implementing org.ow2.frascati.tinfi.api.control.SCAPropertyController");
			}
		}
		intercept = new SCAPropertyControllerInterceptorSCAIntent();
		ic.controllers.add(intercept);
		((Interceptor) intercept).setFcItfDelegate(ctrl);
		proxy = new SCAPropertyControllerFcItf(proxyForCompCtrl,"sca-property-controller",new BasicInterfaceType("sca-property-controller","org.ow2.frascati.tinfi.api.control.SCAPropertyController",false,false,false),false,intercept);
		ic.interfaces.put("sca-property-controller",proxy);
		((TinfiComponentInterceptor) intercept).setFcItf(proxy);
		for (int i=0; i<ic.controllers.size(); i++){
			ctrl=ic.controllers.get(i);
			if(ctrl instanceof SuperControllerNotifier){
				break;
			}
			ctrl=null;
		}
		if(ctrl==null){
			if(content instanceof SuperControllerNotifier){
				ctrl=content;
			}
			else {
				throw new InstantiationException("No such controller implementing org.objectweb.fractal.julia.control.content.SuperControllerNotifier");
			}
		}
		intercept = new SuperControllerNotifierInterceptorSCAIntent();
		ic.controllers.add(intercept);
		((Interceptor) intercept).setFcItfDelegate(ctrl);
		// Registered as "super-controller", although the implementation found is a
		// SuperControllerNotifier.
		proxy = new SuperControllerNotifierFcItf(proxyForCompCtrl,"super-controller",new BasicInterfaceType("super-controller","org.objectweb.fractal.julia.control.content.SuperControllerNotifier",false,false,false),false,intercept);
		ic.interfaces.put("super-controller",proxy);
		((TinfiComponentInterceptor) intercept).setFcItf(proxy);
		for (int i=0; i<ic.controllers.size(); i++){
			ctrl=ic.controllers.get(i);
			if(ctrl instanceof NameController){
				break;
			}
			ctrl=null;
		}
		if(ctrl==null){
			if(content instanceof NameController){
				ctrl=content;
			}
			else {
				throw new InstantiationException("No such controller implementing org.objectweb.fractal.api.control.NameController");
			}
		}
		intercept = new NameControllerInterceptorSCAIntent();
		ic.controllers.add(intercept);
		((Interceptor) intercept).setFcItfDelegate(ctrl);
		proxy = new NameControllerFcItf(proxyForCompCtrl,"name-controller",new BasicInterfaceType("name-controller","org.objectweb.fractal.api.control.NameController",false,false,false),false,intercept);
		ic.interfaces.put("name-controller",proxy);
		((TinfiComponentInterceptor) intercept).setFcItf(proxy);
		// By here all nine interface names are in ic.interfaces, and each proxy calls through its
		// own interceptor to the controller it delegates to.
		return ic;
	}

	/**
	 * Order of addition decides which object each later type search finds first. ctrl is
	 * reassigned on every line, so it holds only the latest controller.
	 */
	public Component newFcControllerInstantiation(InitializationContext ic) throws InstantiationException {
		Object ctrl = null;
		ic.controllers.add(ctrl = new SCAPrimitiveIntentControllerImpl());
		ic.controllers.add(ctrl = new SCAComponentControllerImpl());
		ic.controllers.add(ctrl = new SCABindingControllerImpl());
		ic.controllers.add(ctrl = new SCALifeCycleControllerImpl());
		ic.controllers.add(ctrl = new SCAContentControllerImpl());
		ic.controllers.add(ctrl = new SCAPrimitivePropertyControllerImpl());
		ic.controllers.add(ctrl = new ComponentImpl());
		// Taken straight after ComponentImpl is added, because the next lines reassign ctrl. The
		// cast requires ComponentImpl to implement Component.
		Component compctrl = (Component) ctrl;
		// Added after the Component implementation, so they follow it in the list but are not the
		// object returned.
		ic.controllers.add(ctrl = new SuperControllerImpl());
		ic.controllers.add(ctrl = new NameControllerImpl());
		// The returned object becomes the delegate of the component interceptor in
		// newFcInitializationContext.
		return compctrl;
	}

}
