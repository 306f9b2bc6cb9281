/*
 * Extends the plain binding map so that each bind or unbind also updates the reference value held
 * by the SCA content controller from the initialization context.
 */
package bralara.generated;

import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;
import org.ow2.frascati.tinfi.ServiceReferenceImpl;
import org.ow2.frascati.tinfi.control.content.SCAExtendedContentController;

/**
 * The binding controller of a primitive: it also injects each bound reference into the content,
 * through the SCA content controller.
 */
public class SCABindingControllerImpl extends CompositeBindingControllerImpl implements Controller {

  private SCAExtendedContentController weaveableSCACC;

  public void initFcController(final InitializationContext ic) {
    this.weaveableSCACC = (SCAExtendedContentController) ic.interfaces.get("/sca-content-controller");
  }

  public void bindFc(final String clientItfName, final Object serverItf) {
    super.bindFc(clientItfName, serverItf);
    // The superclass map is updated first, and the bound object is wrapped in a
    // ServiceReferenceImpl before being passed on.
    this.weaveableSCACC.setReferenceValue(clientItfName, new ServiceReferenceImpl<Object>(serverItf));
  }

  public void unbindFc(final String clientItfName) throws NoSuchInterfaceException {
    // An unknown name throws here, before the content controller is touched.
    super.unbindFc(clientItfName);
    this.weaveableSCACC.unsetReferenceValue(clientItfName);
  }
}
