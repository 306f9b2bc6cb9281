/*
 * Keeps an ordered list of subcomponents. On each add or remove it calls the subcomponent's
 * super-controller with this component's component interface, taken from the initialization
 * context.
 */
package bralara.generated;

import java.util.ArrayList;
import java.util.List;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.ContentController;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.control.content.SuperControllerNotifier;

/**
 * The subcomponents of a composite. Adding or removing one tells the subcomponent's
 * super-controller, with this component's component interface as the parent.
 */
public class ContentControllerImpl
implements ContentController,
           Controller
{
  /**
   * A list, not a set: adding the same subcomponent twice stores it twice and notifies twice.
   */
  private final List<Component> fcSubComponents = new ArrayList<Component>();

  private Component weaveableC;

  public void initFcController(final InitializationContext ic) {
    this.weaveableC = (Component) ic.interfaces.get("component");
  }

  public Component[] getFcSubComponents() {
    // Returns a new array, so callers cannot change the list through it.
    return this.fcSubComponents.toArray(new Component[this.fcSubComponents.size()]);
  }

  public void addFcSubComponent(final Component subComponent) {
    // The list changes before the notification, so a subcomponent without super-controller is
    // already stored when IllegalArgumentException is thrown.
    this.fcSubComponents.add(subComponent);
    superController(subComponent).addedToFc(this.weaveableC);
  }

  public void removeFcSubComponent(final Component subComponent) {
    // Removes only the first occurrence, and notifies even when the subcomponent was absent.
    this.fcSubComponents.remove(subComponent);
    superController(subComponent).removedFromFc(this.weaveableC);
  }

  /**
   * A component without a super-controller cannot be a subcomponent.
   */
  private static SuperControllerNotifier superController(final Component subComponent) {
    try {
      return (SuperControllerNotifier) subComponent.getFcInterface("super-controller");
    } catch (NoSuchInterfaceException e) {
      throw new IllegalArgumentException(e);
    }
  }
}
