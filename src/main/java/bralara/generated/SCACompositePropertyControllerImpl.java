/*
 * Stores property values and declared types locally, or forwards each operation for a name to a
 * promoter controller, together with the property name used there. A name counts as declared once
 * it has a value or a type. setPromoter refuses a promoter whose own promoter for the same name is
 * this controller, and restores the previous promoter when it does.
 */
package bralara.generated;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.objectweb.fractal.api.control.NameController;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;
import org.ow2.frascati.tinfi.api.control.IllegalPromoterException;
import org.ow2.frascati.tinfi.api.control.SCAPropertyController;

/**
 * Property controller for a composite component. It follows the rules of
 * SCAPrimitivePropertyControllerImpl, with no content controller: only the values and types set
 * here count as declared names.
 */
public class SCACompositePropertyControllerImpl
implements Controller,
           SCAPropertyController
{
  private final Map<String, Object> values = new HashMap<String, Object>();

  private final Map<String, Class<?>> types = new HashMap<String, Class<?>>();

  private final Map<String, SCAPropertyController> promoters = new HashMap<String, SCAPropertyController>();

  /**
   * Property name to use on the promoter; it is the local name unless the three-argument
   * setPromoter overrides it.
   */
  private final Map<String, String> promoterPropNames = new HashMap<String, String>();

  public NameController weaveableOptNC;

  /** The sca-property-controller interface, which callers hand to other components. */
  private Object weaveableSCAPC;

  public void initFcController(final InitializationContext ic) {
    this.weaveableOptNC = (NameController) ic.getOptionalInterface("name-controller");
    // Kept so setPromoter can detect a peer that holds this controller's interface rather than the
    // object itself.
    this.weaveableSCAPC = ic.interfaces.get("sca-property-controller");
  }

  public void setType(final String name, final Class<?> type) {
    final SCAPropertyController promoter = this.promoters.get(name);
    if (promoter == null) {
      this.types.put(name, type);
    } else {
      // A promoted name stores no local type; the type goes to the promoter under its own property
      // name.
      promoter.setType(this.promoterPropNames.get(name), type);
    }
  }

  /**
   * A type recorded by setType constrains the value, as in the primitive controller.
   */
  public void setValue(final String name, final Object value) throws IllegalArgumentException {
    final SCAPropertyController promoter = this.promoters.get(name);
    // Promoted names skip the local type check entirely; the promoter applies its own rules.
    if (promoter != null) {
      promoter.setValue(this.promoterPropNames.get(name), value);
      return;
    }
    final Class<?> type = this.types.get(name);
    // After setType("count", Integer.class), setValue("count", "3") throws; a null value also
    // throws, since isInstance(null) is false.
    if (type != null && !type.isInstance(value)) {
      throw new IllegalArgumentException("The type of the specified value " + value + " is not assignable to the type " + type.getName() + " previously defined with setType().");
    }
    this.values.put(name, value);
  }

  public Class<?> getType(final String name) {
    final SCAPropertyController promoter = this.promoters.get(name);
    return promoter == null ? this.types.get(name) : promoter.getType(this.promoterPropNames.get(name));
  }

  public Object getValue(final String name) {
    final SCAPropertyController promoter = this.promoters.get(name);
    return promoter == null ? this.values.get(name) : promoter.getValue(this.promoterPropNames.get(name));
  }

  public boolean containsPropertyName(final String name) {
    final SCAPropertyController promoter = this.promoters.get(name);
    return promoter == null ? isDeclared(name) : promoter.containsPropertyName(this.promoterPropNames.get(name));
  }

  public String[] getPropertyNames() {
    // The union of valued and typed names; names held only by a promoter are not listed.
    final Set<String> keys = new HashSet<String>(this.values.keySet());
    keys.addAll(this.types.keySet());
    return keys.toArray(new String[keys.size()]);
  }

  public boolean isDeclared(final String name) {
    return this.values.containsKey(name) || this.types.containsKey(name);
  }

  public boolean hasBeenSet(final String name) {
    final SCAPropertyController promoter = this.promoters.get(name);
    return promoter == null ? this.values.containsKey(name) : promoter.hasBeenSet(this.promoterPropNames.get(name));
  }

  /**
   * Records the promoter, then refuses a promoter that points back at this component under the
   * same name, as the primitive controller does.
   */
  public void setPromoter(final String name, final SCAPropertyController promoter)
    throws IllegalPromoterException
  {
    final SCAPropertyController oldPromoter = this.promoters.get(name);
    final String oldPromoterPropName = this.promoterPropNames.get(name);
    // The new promoter is in place before the check; a null promoter removes forwarding, since the
    // getters treat a null entry as no promoter.
    this.promoters.put(name, promoter);
    this.promoterPropNames.put(name, name);
    if (promoter != null) {
      // Only the promoter's own promoter for this name is checked, so with A promoting to B while
      // B's promoter for that name is A, the call is refused.
      final SCAPropertyController peer = promoter.getPromoter(name);
      if (peer == this || peer == this.weaveableSCAPC) {
        // Restores both previous entries so a refused promoter leaves the controller as it was.
        this.promoters.put(name, oldPromoter);
        this.promoterPropNames.put(name, oldPromoterPropName);
        throw new IllegalPromoterException(this.weaveableOptNC.getFcName());
      }
    }
  }

  public void setPromoter(final String name, final SCAPropertyController promoter, final String promoterPropertyName)
    throws IllegalPromoterException
  {
    this.setPromoter(name, promoter);
    // Runs only if setPromoter did not throw, replacing the default of the local name.
    this.promoterPropNames.put(name, promoterPropertyName);
  }

  public SCAPropertyController getPromoter(final String name) {
    return this.promoters.get(name);
  }

  public String getPromoterPropertyName(final String name) {
    return this.promoterPropNames.get(name);
  }
}
