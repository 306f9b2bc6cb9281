/*
 * Tracks the parents of a component as they report adding or removing it, and hands back a
 * snapshot array of them.
 */
package bralara.generated;

import java.util.ArrayList;
import java.util.List;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.julia.control.content.SuperControllerNotifier;

/**
 * The parents of the component, added and removed by the parents' content controllers.
 */
public class SuperControllerImpl implements SuperControllerNotifier {

  private final List<Component> fcParents = new ArrayList<Component>();

  public void addedToFc(final Component parent) {
    this.fcParents.add(parent);
  }

  public void removedFromFc(final Component parent) {
    // Removes only the first equal entry: a parent added twice remains once, and an unknown parent
    // changes nothing.
    this.fcParents.remove(parent);
  }

  public Component[] getFcSuperComponents() {
    return this.fcParents.toArray(new Component[this.fcParents.size()]);
  }
}
