package org.peldatra.jamliu;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 <font color=red>
 <b>{@link EasyLayout} ความสามารถของ Layout</b><br>
 <ul>
   <li>Vertical Expansion : ขยายแนวตั้งให้ Component เต็มจอ</li>
   <li>Horizontal Epansion : ขยายแนวนอนให้ Component เต็มจอ</li>
 </ul>
 </font>
 */
public class EasyLayout implements LayoutManager {
  private static Logger logger =
          Logger.getLogger(EasyLayout.class);

  public static final int STYLE_HORIZONTAL_EXPEND = 0;
  public static final int STYLE_VERTICAL_EXPEND = 1;
  public static final int STYLE_AGAIN_LEFT_TOP = 2;
  public static final int STYLE_FULL = 3;

  private ArrayList containers = new ArrayList();
  private LayoutContainer activeContainer;

  /**
   * Constructer พื้นฐาน
   */
  public EasyLayout() {
    // With no style given, a single block that expands horizontally is created, so
    // addLayoutComponent always has an active block.
    addContainer(new int[]{STYLE_HORIZONTAL_EXPEND});

  }
  /**
   * Constuctr พร้อมระบุ Style
   */
  public EasyLayout(int[] styleArgs) {
    addContainer(styleArgs);
  }
  /**
   * เพิ่มรายการของ container
   */
  private void addContainer(int[] styleArgs) {
    containers.add(new LayoutContainer(styleArgs));
    // Every new block becomes the target for components added after it, so blocks fill in
    // insertion order.
    activateLast();
  }
  /**
   * เปลี่ยน container ตัว Active เป็นตัวสุุดท้าย
   */
  private void activateLast() {
    activeContainer = (LayoutContainer) containers.get(containers.size() - 1);
    logger.assertLog(activeContainer != null, "Error activeLayoutBlack is null");
  }
  public void addLayoutComponent(String name, Component component) {
    // A LayoutConfig is never laid out itself; it only starts a new block with its style array.
    if (component instanceof LayoutConfig) {
      addContainer(((LayoutConfig)component).getStyleArg());
    }
    else {
      activeContainer.addComponent(component);
    }
  }
  public void removeLayoutComponent(Component component) {
        // Blocks are searched in order and the search stops at the first block that held the
        // component.
        Iterator it = containers.iterator();
        while(it.hasNext()) {
          LayoutContainer block = (LayoutContainer)it.next();
          if (block.removeComponent(component)) {
            break;
          }
        }
  }
  public Dimension preferredLayoutSize(Container parent) {
    // Width comes from the parent's own preferred size, not from the components; a parent with
    // none set gives its current size, since asking it would call back into this method.
    Dimension containerSize = parent.isPreferredSizeSet() ? parent.getPreferredSize() : parent.getSize();
    Point position = new Point(0,0);

    Iterator it = containers.iterator();
    while (it.hasNext()) {
      LayoutContainer block = (LayoutContainer) it.next();
      Dimension blockSize = block.getLayoutSize(containerSize, position);
      // Blocks stack vertically; each block's top is the sum of the heights above it.
      position.y += blockSize.height;
    }

    return new Dimension(containerSize.width, position.y);
  }
  public Dimension minimumLayoutSize(Container parent) {
    return preferredLayoutSize(parent);
  }
  public void layoutContainer(Container parent) {
    Dimension containerSize = parent.getPreferredSize();
    Point position = new Point(0,0);

    Iterator it = containers.iterator();
    while (it.hasNext()) {
      LayoutContainer block = (LayoutContainer) it.next();
      Dimension blockSize = block.getLayoutSize(containerSize, position);
      position.y += blockSize.height;
    }
  }
}
