/*
 * Answers component-context queries through the controllers captured in initFcController: names
 * and super components for the URI, the property controller for properties, the binding controller
 * for services, the component interface for self references, and the optional SCA content
 * controller for the request context. Lookups that find nothing throw IllegalArgumentException,
 * and typed checks each value against the requested class before casting.
 */
package bralara.generated;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.api.control.NameController;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.control.content.SuperControllerNotifier;
import org.ow2.frascati.tinfi.ServiceReferenceImpl;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.api.control.SCAPropertyController;
import org.ow2.frascati.tinfi.control.content.SCAExtendedContentController;
import org.tortatec.sca.ComponentContext;
import org.tortatec.sca.RequestContext;
import org.tortatec.sca.ServiceReference;

/**
 * The component context: the component's URI, properties, references, references to its own
 * interfaces and request context, read from the other controllers of the membrane.
 */
public class SCAComponentControllerImpl
implements ComponentContext,
           Controller
{
  /**
   * The component interface, used for self references.
   */
  private Component weaveableC;

  private NameController weaveableNC;

  private SuperControllerNotifier weaveableSC;

  private SCAPropertyController weaveableSCAPC;

  private BindingController weaveableBC;

  /** Null in a membrane without SCA content. */
  private SCAExtendedContentController weaveableOptSCACC;

  public void initFcController(final InitializationContext ic) {
    this.weaveableC = (Component) ic.interfaces.get("component");
    this.weaveableNC = (NameController) ic.interfaces.get("name-controller");
    this.weaveableSC = (SuperControllerNotifier) ic.interfaces.get("super-controller");
    this.weaveableSCAPC = (SCAPropertyController) ic.interfaces.get("sca-property-controller");
    this.weaveableBC = (BindingController) ic.interfaces.get("binding-controller");
    // Optional, unlike the other lookups, which read the interfaces map directly and so expect
    // those controllers to be present.
    this.weaveableOptSCACC = (SCAExtendedContentController) ic.getOptionalInterface("/sca-content-controller");
  }

  /**
   * Returns the URI of the first super component, '/', and the name; the bare name at the top.
   */
  public String getURI() {
    final String name = this.weaveableNC.getFcName();
    // Only the first super component is used; for a component in several composites the others are
    // ignored.
    final Component[] parents = this.weaveableSC.getFcSuperComponents();
    if (parents.length == 0) {
      return name;
    }
    try {
      final ComponentContext parent = (ComponentContext) parents[0].getFcInterface("sca-component-controller");
      // Recurses up the chain: greeter under app, which has no parent, gives "app/greeter".
      return parent.getURI() + "/" + name;
    } catch (NoSuchInterfaceException e) {
      throw new TinfiRuntimeException(e);
    }
  }

  public <B> B getProperty(final Class<B> type, final String propertyName) throws IllegalArgumentException {
    // A declared property that was never set passes this check and comes back as null, since typed
    // lets null through.
    if (!this.weaveableSCAPC.containsPropertyName(propertyName)) {
      throw new IllegalArgumentException("No such property: " + propertyName);
    }
    return typed(type, this.weaveableSCAPC.getValue(propertyName), propertyName);
  }

  public <B> B getService(final Class<B> businessInterface, final String referenceName) throws IllegalArgumentException {
    final Object service = this.weaveableBC.lookupFc(referenceName);
    // A reference bound to null is reported as missing, the same as an unbound name.
    if (service == null) {
      throw new IllegalArgumentException("No such reference: " + referenceName);
    }
    return typed(businessInterface, service, referenceName);
  }

  public <B> ServiceReference<B> getServiceReference(final Class<B> businessInterface, final String referenceName)
    throws IllegalArgumentException
  {
    // The reference wraps the service that getService has already type-checked.
    return new ServiceReferenceImpl<B>(getService(businessInterface, referenceName));
  }

  /**
   * Returns the services bound to every reference whose name starts with referenceName.
   */
  public <B> Collection<B> getServices(final Class<B> businessInterface, final String referenceName)
    throws IllegalArgumentException
  {
    final List<B> services = new ArrayList<B>();
    // Matches by prefix: referenceName printer picks up printer, printer2 and printers alike, and
    // an empty prefix picks every bound reference.
    for (String name : this.weaveableBC.listFc()) {
      if (name.startsWith(referenceName)) {
        // Each match goes through getService, so one wrongly typed binding fails the whole call.
        services.add(getService(businessInterface, name));
      }
    }
    // No match throws rather than returning an empty collection.
    if (services.isEmpty()) {
      throw new IllegalArgumentException("No such reference: " + referenceName);
    }
    return services;
  }

  public <B> Collection<ServiceReference<B>> getServiceReferences(final Class<B> businessInterface, final String referenceName)
    throws IllegalArgumentException
  {
    final List<ServiceReference<B>> references = new ArrayList<ServiceReference<B>>();
    for (B service : getServices(businessInterface, referenceName)) {
      references.add(new ServiceReferenceImpl<B>(service));
    }
    return references;
  }

  /**
   * Returns a reference to the first interface of this component that is of the given type.
   */
  public <B> ServiceReference<B> createSelfReference(final Class<B> businessInterface) throws IllegalArgumentException {
    // Interfaces are tried in the order getFcInterfaces returns them, so the first assignable one
    // wins.
    for (Object itf : this.weaveableC.getFcInterfaces()) {
      if (businessInterface.isInstance(itf)) {
        return new ServiceReferenceImpl<B>(businessInterface.cast(itf));
      }
    }
    throw new IllegalArgumentException("No interface of type " + businessInterface.getName());
  }

  public <B> ServiceReference<B> createSelfReference(final Class<B> businessInterface, final String serviceName)
    throws IllegalArgumentException
  {
    try {
      final Object itf = this.weaveableC.getFcInterface(serviceName);
      return new ServiceReferenceImpl<B>(typed(businessInterface, itf, serviceName));
    } catch (NoSuchInterfaceException e) {
      // NoSuchInterfaceException is rewrapped so callers see only IllegalArgumentException.
      throw new IllegalArgumentException("No such interface: " + serviceName, e);
    }
  }

  public <B> ServiceReference<B> cast(final B target) throws IllegalArgumentException {
    // Only component interfaces can be cast; null fails here too, since instanceof is false for
    // null.
    if (!(target instanceof Interface)) {
      throw new IllegalArgumentException("Not a component interface: " + target);
    }
    return new ServiceReferenceImpl<B>(target);
  }

  public RequestContext getRequestContext() {
    // Null without an SCA content controller, and also, with SCAContentControllerImpl, when no
    // request context has been pushed.
    return this.weaveableOptSCACC == null ? null : this.weaveableOptSCACC.peekRequestContext();
  }

  /**
   * Returns value as a B, or throws IllegalArgumentException when it is of another type.
   */
  private static <B> B typed(final Class<B> type, final Object value, final String name) {
    // A null value skips the check and type.cast returns null; asking for Integer when the value
    // is "Hello" throws.
    if (value != null && !type.isInstance(value)) {
      throw new IllegalArgumentException(name + " is not of type " + type.getName());
    }
    return type.cast(value);
  }
}
