package bralara.generated;

import org.objectweb.fractal.api.control.NameController;
import org.objectweb.fractal.api.factory.InstantiationException;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.loader.Generated;
import org.ow2.frascati.tinfi.api.control.IllegalPromoterException;
import org.ow2.frascati.tinfi.api.control.SCAPropertyController;

/**
 * Property controller for a primitive component. Each call on a name goes to the promoter
 * registered for that name, if any; otherwise it uses the local values and types maps, with the
 * SCA content controller supplying declared names and types.
 */
public class SCAPrimitivePropertyControllerImpl
implements Controller,
           Generated,
           SCAPropertyController
{
  // weaved content: SCAPrimitivePropertyControllerMixin
  // weaved content: SCAPropertyControllerMixin
  // weaved content: SCAPropertyPromoterMixin
  // weaved content: UseNameControllerMixin
  // weaved content: BasicControllerMixin
  // weaved content: UseSCAContentControllerMixin
  private org.ow2.frascati.tinfi.control.content.SCAExtendedContentController
    weaveableSCACC;
  public boolean isDeclared(final String item) {
    return this.weaveableSCACC.containsPropertyName(item);
  }
  private void setWeaveableValue(final String name, final Object value)
    throws IllegalArgumentException
  {
    this.weaveableSCACC.setPropertyValue(name, value);
  }
  private java.util.Map<java.lang.String,java.lang.Object> values =
    new java.util.HashMap<java.lang.String,java.lang.Object>();
  private java.util.Map<java.lang.String,java.lang.Class<? extends java.lang.Object>> types =
    new java.util.HashMap<java.lang.String,java.lang.Class<? extends java.lang.Object>>();
  /**
 * Stores the specified type for the specified property.
 */
  private void storeType(final String name, final Class<?> type) {
    this.types.put(name, type);
  }
  private void storeValue(final String name, final Object value)
    throws IllegalArgumentException
  {
    // A type recorded by setType constrains later values; with no recorded type any value is
    // accepted. Class.isInstance is false for null, so null is rejected once a type is recorded.
    if (this.types.containsKey(name)) {
      final Class<?> type = this.types.get(name);
      if (!type.isInstance(value)) {
        final String msg = new StringBuilder().append("The type of the specified value ").append(value).append(" is not assignable to the type ").append(type.getName()).append(" previously defined with setType().").toString();
        throw new IllegalArgumentException(msg);
      }
    }
    // The local map is updated before the content controller. If that call throws, the value stays
    // recorded here and hasBeenSet reports true.
    this.values.put(name, value);
    this.setWeaveableValue(name, value);
  }
  /*
   * The map of promoted property names.
   */
  private java.util.Map<java.lang.String,java.lang.String> promoterPropNames
    = new java.util.HashMap<java.lang.String,java.lang.String>();
  public NameController weaveableOptNC;
  /** The sca-property-controller interface, which callers hand to other components. */
  private Object weaveableSCAPC;
  private boolean weaveableContainsPropertyName(final String name) {
    return this.weaveableSCACC.containsPropertyName(name);
  }
  private void initCommon(final InitializationContext ic)
    throws InstantiationException
  {
    ;
  }
  /**
   * For a promoted name the type goes to the promoter under the mapped property name, and nothing
   * is stored locally.
   */
  public void setType(final String name, final Class<?> type) {
    /*
   * Get the associated promoted controller if any.
   */
    final SCAPropertyController promoter = this.promoters.get(name);
    if (promoter == null) {
      this.storeType(name, type);
    }
     else {
      /*
       * Get the name of the promoted property.
       */
      final String promoterPropName = this.promoterPropNames.get(name);
      /*
       * Set the property type of the promoted property.
       */
      promoter.setType(promoterPropName, type);
    }
  }
  private String[] weaveablePropertyNames() {
    return this.weaveableSCACC.getPropertyNames();
  }
  private Class<?> weaveablePropertyType(final String name) {
    return this.weaveableSCACC.getPropertyType(name);
  }
  public void initFcController(final InitializationContext ic)
    throws InstantiationException
  {
    // name-controller is requested as an optional interface. It is read only when a cyclic
    // promotion is reported.
    this.weaveableOptNC = (NameController)
        ic.getOptionalInterface("name-controller");
    this.weaveableSCAPC = ic.interfaces.get("sca-property-controller");
    this.initWeaveableController(ic);
  }
  public void setValue(final String name, final Object value)
    throws IllegalArgumentException
  {
    /*
   * Get the associated promoter if any.
   */
    final SCAPropertyController promoter = this.promoters.get(name);
    if (promoter == null) {
      this.storeValue(name, value);
    }
     else {
      /*
       * Get the name of the promoted property.
       */
      final String promoterPropName = this.promoterPropNames.get(name);
      /*
       * Set the property value to the promoted property.
       */
      promoter.setValue(promoterPropName, value);
    }
  }
  /**
 * Returns the type stored for the specified property, or else the type
 * declared by the SCA content controller.
 */
  private Class<?> localType(final String name) {
    // containsKey is used, so a type recorded here takes precedence over the type declared by the
    // content controller.
    if (this.types.containsKey(name)) {
      return this.types.get(name);
    }
    return this.weaveablePropertyType(name);
  }
  public Class<?> getType(final String name) {
    /*
   * Get the associated promoter if any.
   */
    final SCAPropertyController promoter = this.promoters.get(name);
    if (promoter == null) {
      return this.localType(name);
    }
    /*
   * Get the name of the promoted property.
   */
    final String promoterPropName = this.promoterPropNames.get(name);
    /*
     * Get the property type of the promoted property.
     */
    return promoter.getType(promoterPropName);
  }
  private void initWeaveableController(final InitializationContext ic)
    throws InstantiationException
  {
    // Every fallback goes through weaveableSCACC, so the content controller must be registered
    // under this name before any property call.
    this.weaveableSCACC = (org.ow2.frascati.tinfi.control.content.SCAExtendedContentController)
        ic.interfaces.get("/sca-content-controller");
    this.initCommon(ic);
  }
  /**
 * Returns the value stored in this controller for the specified property.
 */
  private Object localValue(final String name) {
    return this.values.get(name);
  }
  /**
 * Returns true if this controller has a value defined for
 * the specified property name.
 * If it has none, the SCA content controller is asked whether
 * it declares the property.
 */
  private boolean containsLocalPropertyName(final String name) {
    // A locally set value counts even when the content controller does not declare the name.
    boolean contains = this.values.containsKey(name);
    if (!(contains)) {
      contains = this.weaveableContainsPropertyName(name);
    }
    return contains;
  }
  /**
   * Without a promoter only the local values map is read, so a property that is declared but unset
   * yields null.
   */
  public Object getValue(final String name) {
    /*
   * Get the associated promoted controller if any.
   */
    final SCAPropertyController promoter = this.promoters.get(name);
    if (promoter == null) {
      return this.localValue(name);
    }
    /*
   * Get the name of the promoted property.
   */
    final String promoterPropName = this.promoterPropNames.get(name);
    /*
     * Get the property value of the promoted property.
     */
    return promoter.getValue(promoterPropName);
  }
  private String[] placeholderPropertyNames() {
    return null;
  }
  public String getFcGeneratorParameters() {
    return "(org.objectweb.fractal.juliac.spoon.MixinClassGenerator bralara.generated.SCAPrimitivePropertyControllerImpl org.objectweb.fractal.julia.BasicControllerMixin org.ow2.frascati.tinfi.control.content.UseSCAContentControllerMixin org.objectweb.fractal.julia.control.name.UseNameControllerMixin org.ow2.frascati.tinfi.control.property.SCAPrimitivePropertyControllerMixin org.ow2.frascati.tinfi.control.property.SCAPropertyControllerMixin org.ow2.frascati.tinfi.control.property.SCAPropertyPromoterMixin)";
  }
  private void placeholderInit(final InitializationContext ic)
    throws InstantiationException
  {
  }
  /*
   * Promotion methods ------------------------------------------------------
   */
  /*
   * The map of promoted subcontrollers.
   */
  private java.util.Map<java.lang.String,org.ow2.frascati.tinfi.api.control.SCAPropertyController> promoters
    = new java.util.HashMap<java.lang.String,SCAPropertyController>();
  public String[] getPropertyNames() {
    /*
    * Merge the names of the stored values with the declared names.
    */
    final java.util.Set<java.lang.String> keys = new java.util.HashSet<java.lang.String>(this.values.keySet());
    final String[] declared = this.weaveablePropertyNames();
    keys.addAll(java.util.Arrays.asList(declared));
    /*
    * Create the returned array of names.
    */
    return keys.toArray(new String[keys.size()]);
  }
  public boolean containsPropertyName(final String name) {
    /*
   * Get the associated promoted controller if any.
   */
    final SCAPropertyController promoter = this.promoters.get(name);
    if (promoter == null) {
      return this.containsLocalPropertyName(name);
    }
    /*
   * Get the name of the promoted property.
   */
    final String promoterPropName = this.promoterPropNames.get(name);
    return promoter.containsPropertyName(promoterPropName);
  }
  /**
   * Only values set through this controller count; a declared but unset property gives false.
   */
  private boolean localHasBeenSet(final String name) {
    return this.values.containsKey(name);
  }
  public boolean hasBeenSet(final String name) {
    /*
   * Get the associated promoted controller if any.
   */
    final SCAPropertyController promoter = this.promoters.get(name);
    if (promoter == null) {
      return this.localHasBeenSet(name);
    }
    /*
   * Get the name of the promoted property.
   */
    final String promoterPropName = this.promoterPropNames.get(name);
    return promoter.hasBeenSet(promoterPropName);
  }
  /**
   * Records the promoter and maps the name to itself; the three-argument overload then replaces
   * the mapped name. A null promoter skips the cycle check, and getPromoter then returns null, so
   * later calls fall back to local state.
   */
  public void setPromoter(final String name, final SCAPropertyController promoter)
    throws IllegalPromoterException
  {
    /*
   * Keep the previous promotion, which stays if this one is refused.
   */
    final SCAPropertyController oldPromoter = this.promoters.get(name);
    final String oldPromoterPropName = this.promoterPropNames.get(name);
    /*
   * Set the associated promoted controller.
   */
    this.promoters.put(name, promoter);
    /*
   * Set the associated name of the promoted property.
   */
    this.promoterPropNames.put(name, name);
    /*
   * Check for cyclic promotions.
   */
    if (promoter != null) {
      // Only a direct two-way cycle is detected: the promoter must not point back to this
      // controller, or to its sca-property-controller interface, under the same name.
      final SCAPropertyController peer = promoter.getPromoter(name);
      if (peer == this || peer == this.weaveableSCAPC) {
        this.promoters.put(name, oldPromoter);
        this.promoterPropNames.put(name, oldPromoterPropName);
        throw new IllegalPromoterException(this.weaveableOptNC.getFcName());
      }
    }
  }
  public SCAPropertyController getPromoter(final String name) {
    /*
   * Get the associated promoted controller if any.
   */
    return this.promoters.get(name);
  }
  /**
   * The two-argument form maps name to itself first, and this line overwrites that mapping. For
   * example, name "p" promoted with promoterPropertyName "q" makes every later call query the
   * promoter for "q".
   */
  public void setPromoter(final String name,
      final SCAPropertyController promoter, final String promoterPropertyName)
    throws IllegalPromoterException
  {
    /*
   * Set the associated promoted controller.
   */
    this.setPromoter(name, promoter);
    /*
   * Set the associated name of the promoted property.
   */
    this.promoterPropNames.put(name, promoterPropertyName);
  }
  public String getPromoterPropertyName(final String name) {
    /*
   * Get the name of the promoted property.
   */
    return this.promoterPropNames.get(name);
  }
  private void placeholderSetType(final String name, final Class<?> type) {
  }
  private void placeholderSetValue(final String name, final Object value)
    throws IllegalArgumentException
  {
  }
  private Class<?> placeholderType(final String name) {
    return null;
  }
  private Object placeholderValue(final String name) {
    return null;
  }
  private boolean placeholderContainsPropertyName(final String name) {
    return false;
  }
  private boolean placeholderHasBeenSet(final String name) {
    return false;
  }
}
