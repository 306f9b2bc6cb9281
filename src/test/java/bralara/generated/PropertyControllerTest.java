/*
 * Checks the SCA property controller on primitive and composite components. A primitive's
 * properties come from the setters of its content class, and the values given reach the content. A
 * composite declares only the properties given a type or a value on it. setType makes later values
 * of another type fail, promotion forwards reads, writes and types to another controller's
 * property, and a promotion that would loop back is refused.
 */
package bralara.generated;

import static bralara.generated.Components.itf;
import static bralara.generated.Components.newComponent;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.objectweb.fractal.api.Component;
import org.ow2.frascati.tinfi.api.control.IllegalPromoterException;
import org.ow2.frascati.tinfi.api.control.SCAPropertyController;
import org.ow2.frascati.tinfi.control.content.SCAExtendedContentController;

public class PropertyControllerTest {

  /**
   * Its setter setCount declares a property count of type int.
   */
  public static class Counter {
    int count;

    public void setCount(int count) {
      this.count = count;
    }
  }

  private static SCAPropertyController properties(Component component) throws Exception {
    return itf(component, "sca-property-controller");
  }

  @Test
  public void primitivePropertiesAreDeclaredByTheContentAndReachIt() throws Exception {
    Component component = newComponent(new scaPrimitive(), "counter");
    SCAExtendedContentController content = itf(component, "/sca-content-controller");
    content.setFcContentClass(Counter.class);
    SCAPropertyController properties = properties(component);

    // Setting the content class is enough to declare count, but hasBeenSet stays false until a
    // value is given.
    assertTrue(properties.isDeclared("count"));
    assertTrue(properties.containsPropertyName("count"));
    assertEquals(int.class, properties.getType("count"));
    assertArrayEquals(new String[] {"count"}, properties.getPropertyNames());
    assertFalse(properties.hasBeenSet("count"));

    // The value set before the content exists shows up both from getValue and in the Counter that
    // getFcContent creates afterwards.
    properties.setValue("count", 3);
    assertEquals(3, properties.getValue("count"));
    assertTrue(properties.hasBeenSet("count"));
    assertEquals(3, ((Counter) content.getFcContent()).count);
  }

  @Test
  public void setTypeRefusesValuesOfAnotherType() throws Exception {
    // The same check runs on a primitive and on a composite.
    for (Component component : new Component[] {newComponent(new scaPrimitive(), "p"), newComponent(new scaComposite(), "c")}) {
      SCAPropertyController properties = properties(component);
      properties.setType("greeting", String.class);
      properties.setValue("greeting", "hi");
      // The refused value leaves the earlier hi in place.
      assertThrows(IllegalArgumentException.class, () -> properties.setValue("greeting", 1));
      assertEquals("hi", properties.getValue("greeting"));
    }
  }

  @Test
  public void compositeDeclaresOnlyWhatIsSetOnIt() throws Exception {
    SCAPropertyController properties = properties(newComponent(new scaComposite(), "c"));
    // A fresh composite has no properties at all.
    assertFalse(properties.isDeclared("total"));
    assertFalse(properties.containsPropertyName("total"));
    assertEquals(0, properties.getPropertyNames().length);

    properties.setType("label", String.class);
    properties.setValue("total", 7);
    // setType declares label without setting it, while setValue declares total and marks it set;
    // the names are sorted because their order is not checked.
    assertTrue(properties.isDeclared("label"));
    assertTrue(properties.containsPropertyName("total"));
    assertEquals(String.class, properties.getType("label"));
    assertTrue(properties.hasBeenSet("total"));
    assertFalse(properties.hasBeenSet("label"));
    String[] names = properties.getPropertyNames();
    Arrays.sort(names);
    assertArrayEquals(new String[] {"label", "total"}, names);
  }

  @Test
  public void promotedPropertyIsReadAndWrittenOnThePromoter() throws Exception {
    SCAPropertyController composite = properties(newComponent(new scaComposite(), "composite"));
    for (Component component : new Component[] {newComponent(new scaPrimitive(), "p"), newComponent(new scaComposite(), "c")}) {
      SCAPropertyController properties = properties(component);
      // The three-argument form names the promoter's property, so count here is total on the
      // shared composite.
      properties.setPromoter("count", composite, "total");
      assertSame(composite, properties.getPromoter("count"));
      assertEquals("total", properties.getPromoterPropertyName("count"));

      // Writes go through to the composite's total and reads come from it, so 5 and then 6 are
      // seen on both sides, and count counts as set.
      properties.setValue("count", 5);
      assertEquals(5, composite.getValue("total"));
      composite.setValue("total", 6);
      assertEquals(6, properties.getValue("count"));
      assertTrue(properties.hasBeenSet("count"));
      assertTrue(properties.containsPropertyName("count"));
      // setType on a promoted property sets the type of the promoter's property too.
      properties.setType("count", Integer.class);
      assertEquals(Integer.class, composite.getType("total"));
      assertEquals(Integer.class, properties.getType("count"));
    }
  }

  @Test
  public void twoWayPromotionIsRefusedWithTheComponentsName() throws Exception {
    // Runs once with three primitives and once with three composites, named A, B and C.
    for (Component[] trio : new Component[][] {
        {newComponent(new scaPrimitive(), "A"), newComponent(new scaPrimitive(), "B"), newComponent(new scaPrimitive(), "C")},
        {newComponent(new scaComposite(), "A"), newComponent(new scaComposite(), "B"), newComponent(new scaComposite(), "C")}}) {
      SCAPropertyController a = properties(trio[0]);
      SCAPropertyController b = properties(trio[1]);
      SCAPropertyController c = properties(trio[2]);
      // The two-argument form keeps the name: A's p is B's p, which B then promotes to C's q.
      a.setPromoter("p", b);
      b.setPromoter("p", c, "q");
      // B to A would close the loop A to B to A; it is refused with the message B, the name of the
      // component whose controller refuses.
      assertEquals("B", assertThrows(IllegalPromoterException.class, () -> b.setPromoter("p", a)).getMessage());
      // The refused promoter is not kept: B still promotes to C, so reads end there.
      assertSame(c, b.getPromoter("p"));
      assertEquals("q", b.getPromoterPropertyName("p"));
      c.setValue("q", 1);
      // 1 is read back through the chain: A's p goes to B's p, which goes to C's q.
      assertEquals(1, a.getValue("p"));
    }
  }
}
