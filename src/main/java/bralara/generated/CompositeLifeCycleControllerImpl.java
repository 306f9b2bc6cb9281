/*
 * Tracks a STARTED or STOPPED state string. When a content-controller is present, startFc and
 * stopFc go to each subcomponent's lifecycle-controller before this component's own state changes.
 */
package bralara.generated;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.ContentController;
import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator;

/**
 * The lifecycle state of a component. Where the component has a content-controller, starting and
 * stopping it starts and stops each of its subcomponents first.
 */
public class CompositeLifeCycleControllerImpl
implements LifeCycleCoordinator,
           Controller
{
  /**
   * Starts as STOPPED; only startFc and stopFc change it.
   */
  private String fcState = "STOPPED";

  private ContentController weaveableOptCC;

  public void initFcController(final InitializationContext ic) {
    // Null when the membrane has no content-controller, which subComponents treats as having no
    // subcomponents.
    this.weaveableOptCC = (ContentController) ic.getOptionalInterface("content-controller");
  }

  public String getFcState() {
    return this.fcState;
  }

  public void startFc() throws IllegalLifeCycleException {
    // If a subcomponent fails, the exception leaves fcState unchanged while earlier subcomponents
    // stay started.
    for (Component sub : subComponents()) {
      lifeCycleController(sub).startFc();
    }
    this.fcState = "STARTED";
  }

  public void stopFc() throws IllegalLifeCycleException {
    for (Component sub : subComponents()) {
      lifeCycleController(sub).stopFc();
    }
    this.fcState = "STOPPED";
  }

  private Component[] subComponents() {
    return this.weaveableOptCC == null ? new Component[0] : this.weaveableOptCC.getFcSubComponents();
  }

  private static LifeCycleCoordinator lifeCycleController(final Component sub) throws IllegalLifeCycleException {
    try {
      return (LifeCycleCoordinator) sub.getFcInterface("lifecycle-controller");
    } catch (NoSuchInterfaceException e) {
      // A subcomponent lacking a lifecycle-controller aborts the walk with
      // IllegalLifeCycleException naming the interface.
      throw new IllegalLifeCycleException("Subcomponent without interface " + e.getMessage());
    }
  }
}
