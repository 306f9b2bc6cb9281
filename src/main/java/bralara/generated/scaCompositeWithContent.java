/*
 * Builds the initialization context for a component whose membrane exposes ten controller
 * interfaces, each reached through an interceptor. newFcInitializationContext first calls
 * newFcControllerInstantiation to fill ic.controllers with ten controller objects and wraps the
 * returned one as the component interface. For each of the nine interfaces after that, it scans
 * ic.controllers for the first object of the wanted type, falling back to the content object, and
 * wraps the match in a new interceptor and proxy. Each interceptor is appended to ic.controllers
 * and each proxy is stored in ic.interfaces under its interface name, while a missing
 * implementation aborts with InstantiationException.
 */
package bralara.generated;

/**
 * Holds no state of its own; both methods work only on the InitializationContext they create or
 * receive.
 */
public class scaCompositeWithContent extends org.objectweb.fractal.juliac.runtime.MembraneInitializer{
	
	@SuppressWarnings("unused")
	public org.objectweb.fractal.julia.InitializationContext newFcInitializationContext(Object content)
	throws org.objectweb.fractal.api.factory.InstantiationException
	
	{
		
		// The controllers list and interfaces map of this context are the shared state that every
		// block below reads and appends to.
		org.objectweb.fractal.julia.InitializationContext ic = initFcInitializationContext();
		
		// Starts empty; every proxy built below goes into ic.interfaces, not into this map.
		ic.internalInterfaces = new java.util.HashMap<String, Object>();
		
		// Must run before any scan: it puts the ten controller objects at the head of
		// ic.controllers, so each first-match scan below reaches them before any interceptor
		// appended later.
		org.objectweb.fractal.api.Component compctrl = newFcControllerInstantiation(ic);
		
		// _this stays null until the component proxy exists; ctrl, intercept and proxy are reused
		// by every block below.
		org.objectweb.fractal.api.Component _this=null; 
		Object ctrl = null;
		org.objectweb.fractal.julia.Interceptor intercept = null;
		org.objectweb.fractal.api.Interface proxy = null;
		

		// The component interface skips the scan and delegates straight to compctrl.
		intercept = new org.objectweb.fractal.api.ComponentInterceptorSCAIntent();
		ic.controllers.add(intercept);
		intercept.setFcItfDelegate(compctrl);
		// This proxy gets the raw compctrl as owner because _this is taken from this very proxy;
		// all later proxies are owned by _this instead.
		proxy = new org.objectweb.fractal.api.ComponentFcItf(compctrl, "component", new org.objectweb.fractal.julia.type.BasicInterfaceType("component", "org.objectweb.fractal.api.Component", false, false, false), false, intercept);
		// Interceptor and proxy refer to each other, so the back-link is set only after the proxy
		// is built; the cast expects every interceptor here to be a TinfiComponentInterceptor.
		ic.interfaces.put("component", proxy);
		((org.ow2.frascati.tinfi.TinfiComponentInterceptor)intercept).setFcItf(proxy);

		_this=(org.objectweb.fractal.api.Component)proxy;
		
		// First-match scan: at this point the list holds the ten controller objects plus the
		// component interceptor, eleven entries, and the loop stops at the earliest one
		// implementing ContentController.
		for(int i=0; i<ic.controllers.size();i++)
		    {
			ctrl=ic.controllers.get(i);
			if(ctrl instanceof org.objectweb.fractal.api.control.ContentController) break;
			// Clearing on each miss makes a scan with no match end with null rather than the last
			// entry examined, which is what triggers the fallback below.
			ctrl=null;
		    } 

		// Fallback: the content object may serve the interface itself; otherwise instantiation
		// fails with a message naming the missing type.
		if(ctrl==null) { if(content instanceof org.objectweb.fractal.api.control.ContentController){ctrl=content;} 
		else throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.api.control.ContentController");}

		// Same steps for every remaining interface: new interceptor appended to ic.controllers,
		// delegate set to the match, proxy owned by _this and stored by name, then the back-link
		// set.
		intercept = new org.objectweb.fractal.api.control.ContentControllerInterceptorSCAIntent();
		ic.controllers.add(intercept);
		intercept.setFcItfDelegate(ctrl);
		proxy = new org.objectweb.fractal.api.control.ContentControllerFcItf(_this, "content-controller", new org.objectweb.fractal.julia.type.BasicInterfaceType("content-controller", "org.objectweb.fractal.api.control.ContentController", false, false, false), false, intercept);
		ic.interfaces.put("content-controller", proxy);
		((org.ow2.frascati.tinfi.TinfiComponentInterceptor)intercept).setFcItf(proxy);
		
		
		// Each scan sees a longer list, since every block appends its interceptor, but the
		// controller objects still come first in it.
		for(int i=0; i<ic.controllers.size();i++)
		    {
			ctrl=ic.controllers.get(i);
			if(ctrl instanceof org.ow2.frascati.tinfi.api.control.SCAIntentController) break;
			ctrl=null;
		    } 

		if(ctrl==null) { if(content instanceof org.ow2.frascati.tinfi.api.control.SCAIntentController){ctrl=content;} 
		else throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.ow2.frascati.tinfi.api.control.SCAIntentController");}

		intercept = new org.ow2.frascati.tinfi.api.control.SCAIntentControllerInterceptorSCAIntent();
		ic.controllers.add(intercept);
		intercept.setFcItfDelegate(ctrl);
		proxy = new org.ow2.frascati.tinfi.api.control.SCAIntentControllerFcItf(_this, "sca-intent-controller", new org.objectweb.fractal.julia.type.BasicInterfaceType("sca-intent-controller", "org.ow2.frascati.tinfi.api.control.SCAIntentController", false, false, false), false, intercept);
		ic.interfaces.put("sca-intent-controller", proxy);
		((org.ow2.frascati.tinfi.TinfiComponentInterceptor)intercept).setFcItf(proxy);
		
		// Here the list holds thirteen entries: the ten controller objects and the component,
		// content and intent interceptors.
		for(int i=0; i<ic.controllers.size();i++)
		    {
			ctrl=ic.controllers.get(i);
			if(ctrl instanceof org.tortatec.sca.ComponentContext) break;
			ctrl=null;
		    } 

		if(ctrl==null) { if(content instanceof org.tortatec.sca.ComponentContext){ctrl=content;} 
		else throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.tortatec.sca.ComponentContext");}

		intercept = new org.tortatec.sca.ComponentContextInterceptorSCAIntent();
		ic.controllers.add(intercept);
		intercept.setFcItfDelegate(ctrl);
		proxy = new org.tortatec.sca.ComponentContextFcItf(_this, "sca-component-controller", new org.objectweb.fractal.julia.type.BasicInterfaceType("sca-component-controller", "org.tortatec.sca.ComponentContext", false, false, false), false, intercept);
		ic.interfaces.put("sca-component-controller", proxy);
		((org.ow2.frascati.tinfi.TinfiComponentInterceptor)intercept).setFcItf(proxy);
		
		// The binding interceptor delegates to whichever entry first implements BindingController,
		// or to content.
		for(int i=0; i<ic.controllers.size();i++)
		    {
			ctrl=ic.controllers.get(i);
			if(ctrl instanceof org.objectweb.fractal.api.control.BindingController) break;
			ctrl=null;
		    } 

		if(ctrl==null) { if(content instanceof org.objectweb.fractal.api.control.BindingController){ctrl=content;} 
		else throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.api.control.BindingController");}

		intercept = new org.objectweb.fractal.api.control.BindingControllerInterceptorSCAIntent();
		ic.controllers.add(intercept);
		intercept.setFcItfDelegate(ctrl);
		proxy = new org.objectweb.fractal.api.control.BindingControllerFcItf(_this, "binding-controller", new org.objectweb.fractal.julia.type.BasicInterfaceType("binding-controller", "org.objectweb.fractal.api.control.BindingController", false, false, false), false, intercept);
		ic.interfaces.put("binding-controller", proxy);
		((org.ow2.frascati.tinfi.TinfiComponentInterceptor)intercept).setFcItf(proxy);
		
		// The match must implement LifeCycleCoordinator, not just a plain life-cycle interface, or
		// the fallback to content applies.
		for(int i=0; i<ic.controllers.size();i++)
		    {
			ctrl=ic.controllers.get(i);
			if(ctrl instanceof org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator) break;
			ctrl=null;
		    } 

		if(ctrl==null) { if(content instanceof org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator){ctrl=content;} 
		else throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator");}

		intercept = new org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinatorInterceptorSCAIntent();
		ic.controllers.add(intercept);
		intercept.setFcItfDelegate(ctrl);
		proxy = new org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinatorFcItf(_this, "lifecycle-controller", new org.objectweb.fractal.julia.type.BasicInterfaceType("lifecycle-controller", "org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator", false, false, false), false, intercept);
		ic.interfaces.put("lifecycle-controller", proxy);
		((org.ow2.frascati.tinfi.TinfiComponentInterceptor)intercept).setFcItf(proxy);
		
		for(int i=0; i<ic.controllers.size();i++)
		    {
			ctrl=ic.controllers.get(i);
			if(ctrl instanceof org.ow2.frascati.tinfi.control.content.SCAExtendedContentController) break;
			ctrl=null;
		    } 

		if(ctrl==null) { if(content instanceof org.ow2.frascati.tinfi.control.content.SCAExtendedContentController){ctrl=content;} 
		else throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.ow2.frascati.tinfi.control.content.SCAExtendedContentController");}

		intercept = new org.ow2.frascati.tinfi.control.content.SCAExtendedContentControllerInterceptorSCAIntent();
		ic.controllers.add(intercept);
		intercept.setFcItfDelegate(ctrl);
		// The interface name starts with a slash and is stored in ic.interfaces under that exact
		// string, so lookups must use the same key.
		proxy = new org.ow2.frascati.tinfi.control.content.SCAExtendedContentControllerFcItf(_this, "/sca-content-controller", new org.objectweb.fractal.julia.type.BasicInterfaceType("/sca-content-controller", "org.ow2.frascati.tinfi.control.content.SCAExtendedContentController", false, false, false), false, intercept);
		ic.interfaces.put("/sca-content-controller", proxy);
		((org.ow2.frascati.tinfi.TinfiComponentInterceptor)intercept).setFcItf(proxy);

		
		// Scans for SCAPropertyController in the same first-match order, so an earlier controller
		// object wins over a later one of the same type.
		for(int i=0; i<ic.controllers.size();i++)
		    {
			ctrl=ic.controllers.get(i);
			if(ctrl instanceof org.ow2.frascati.tinfi.api.control.SCAPropertyController) break;
			ctrl=null;
		    } 

		if(ctrl==null) { if(content instanceof org.ow2.frascati.tinfi.api.control.SCAPropertyController){ctrl=content;} 
		else throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.ow2.frascati.tinfi.api.control.SCAPropertyController");}

		intercept = new org.ow2.frascati.tinfi.api.control.SCAPropertyControllerInterceptorSCAIntent();
		ic.controllers.add(intercept);
		intercept.setFcItfDelegate(ctrl);
		proxy = new org.ow2.frascati.tinfi.api.control.SCAPropertyControllerFcItf(_this, "sca-property-controller", new org.objectweb.fractal.julia.type.BasicInterfaceType("sca-property-controller", "org.ow2.frascati.tinfi.api.control.SCAPropertyController", false, false, false), false, intercept);
		ic.interfaces.put("sca-property-controller", proxy);
		((org.ow2.frascati.tinfi.TinfiComponentInterceptor)intercept).setFcItf(proxy);
		
		// The super-controller proxy is registered under "super-controller" but typed as
		// SuperControllerNotifier, so the match must implement that wider type.
		for(int i=0; i<ic.controllers.size();i++)
		    {
			ctrl=ic.controllers.get(i);
			if(ctrl instanceof org.objectweb.fractal.julia.control.content.SuperControllerNotifier) break;
			ctrl=null;
		    } 

		if(ctrl==null) { if(content instanceof org.objectweb.fractal.julia.control.content.SuperControllerNotifier){ctrl=content;} 
		else throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.julia.control.content.SuperControllerNotifier");}

		intercept = new org.objectweb.fractal.julia.control.content.SuperControllerNotifierInterceptorSCAIntent();
		ic.controllers.add(intercept);
		intercept.setFcItfDelegate(ctrl);
		proxy = new org.objectweb.fractal.julia.control.content.SuperControllerNotifierFcItf(_this, "super-controller", new org.objectweb.fractal.julia.type.BasicInterfaceType("super-controller", "org.objectweb.fractal.julia.control.content.SuperControllerNotifier", false, false, false), false, intercept);
		ic.interfaces.put("super-controller", proxy);
		((org.ow2.frascati.tinfi.TinfiComponentInterceptor)intercept).setFcItf(proxy);
		
		// By this last scan the list holds nineteen entries: ten controller objects and nine
		// interceptors.
		for(int i=0; i<ic.controllers.size();i++)
		    {
			ctrl=ic.controllers.get(i);
			if(ctrl instanceof org.objectweb.fractal.api.control.NameController) break;
			ctrl=null;
		    } 

		if(ctrl==null) { if(content instanceof org.objectweb.fractal.api.control.NameController){ctrl=content;} 
		else throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.api.control.NameController");}

		intercept = new org.objectweb.fractal.api.control.NameControllerInterceptorSCAIntent();
		ic.controllers.add(intercept);
		intercept.setFcItfDelegate(ctrl);
		proxy = new org.objectweb.fractal.api.control.NameControllerFcItf(_this, "name-controller", new org.objectweb.fractal.julia.type.BasicInterfaceType("name-controller", "org.objectweb.fractal.api.control.NameController", false, false, false), false, intercept);
		ic.interfaces.put("name-controller", proxy);
		((org.ow2.frascati.tinfi.TinfiComponentInterceptor)intercept).setFcItf(proxy);

	// The returned context holds twenty controllers entries, ten objects and ten interceptors, and
	// ten named interfaces.
	return ic;
	}
	
	/**
	 * Appends the ten controller objects in a fixed order; because the scans in
	 * newFcInitializationContext take the first match, an earlier entry wins whenever two entries
	 * implement the same type.
	 */
	public org.objectweb.fractal.api.Component newFcControllerInstantiation(org.objectweb.fractal.julia.InitializationContext ic)
	throws org.objectweb.fractal.api.factory.InstantiationException
	{
		// ctrl keeps each new object only so that the ComponentImpl entry can be cast right after
		// it is added.
		Object ctrl = null;
		
		ic.controllers.add(ctrl = new ContentControllerImpl());
		
		ic.controllers.add(ctrl = new SCAPrimitiveIntentControllerImpl());
		ic.controllers.add(ctrl = new SCAComponentControllerImpl());


		ic.controllers.add(ctrl = new SCABindingControllerImpl());
		ic.controllers.add(ctrl = new SCALifeCycleControllerImpl());
		

		ic.controllers.add(ctrl = new SCAContentControllerImpl());
		ic.controllers.add(ctrl = new SCAPrimitivePropertyControllerImpl());


		ic.controllers.add(ctrl = new ComponentImpl());
		// The cast throws ClassCastException if ComponentImpl is not a Component; the same object
		// is both a list entry and the return value.
		org.objectweb.fractal.api.Component compctrl = (org.objectweb.fractal.api.Component)ctrl;
		
		ic.controllers.add(ctrl = new SuperControllerImpl());
		ic.controllers.add(ctrl = new NameControllerImpl());
		
		// Returned so the caller can wrap it directly as the component interface, without a scan.
		return compctrl;
	}
}
