package bralara.generated;

import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.objectweb.fractal.julia.InitializationContext;
import org.ow2.frascati.tinfi.api.control.ContentInstantiationException;
import org.ow2.frascati.tinfi.control.content.SCAExtendedContentController;

/**
 * The lifecycle controller of a component with SCA content: it also starts and stops the content,
 * through the SCA content controller, before the state changes.
 */
public class SCALifeCycleControllerImpl extends CompositeLifeCycleControllerImpl {

  private SCAExtendedContentController weaveableSCACC;

  public void initFcController(final InitializationContext ic) {
    super.initFcController(ic);
    this.weaveableSCACC = (SCAExtendedContentController) ic.interfaces.get("/sca-content-controller");
  }

  public void startFc() throws IllegalLifeCycleException {
    try {
      this.weaveableSCACC.start();
    } catch (ContentInstantiationException e) {
      throw new IllegalLifeCycleException(e.getMessage());
    }
    super.startFc();
  }

  public void stopFc() throws IllegalLifeCycleException {
    try {
      this.weaveableSCACC.stop();
    } catch (ContentInstantiationException e) {
      throw new IllegalLifeCycleException(e.getMessage());
    }
    super.stopFc();
  }
}
