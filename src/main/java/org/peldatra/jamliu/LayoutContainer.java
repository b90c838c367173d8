package org.peldatra.jamliu;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;

import org.apache.log4j.Logger;

class LayoutContainer {
  private static Logger logger = Logger.getLogger(LayoutContainer.class);

  private boolean horizontalExpend = false;
  private boolean verticalExpend = false;
  private boolean full = false;
  private int[] styleArgs;
  private ArrayList components;
  private int verticalExpendCount = 0;
  private void computePosition(Point position,int screenRow) {
    // Each style entry is one column, so the first row holds styleArgs.length components.
    int totalRow = styleArgs.length;

    // Full style puts every component at the origin.
    if (full) {
      position.x = 0;
      position.y = 0;
    }
    else if (screenRow < totalRow) {
      // อยู่ในบรรทัดแรก
      position.x = screenRow;
      position.y = 0;
    } else {
      // ข้ามบรรทัดแรก
      screenRow -= totalRow;
      // Later rows skip vertically expanded columns, so they hold fewer cells; with styles
      // {0,1,0}, index 5 becomes 2 after the first row, giving cell 0 of row 2, column 0. Throws
      // ArithmeticException if every column is vertical.
      int x = screenRow % (totalRow-verticalExpendCount);
      position.x = x;
      position.y = screenRow / (totalRow-verticalExpendCount) + 1;

      // เลื่อนข้ามคอลัมน์ที่ขยายแนวตั้ง
      for(int i = 0 ; i <= position.x ;i++) {
        // Each vertically expanded column up to the target, itself included, shifts it one step
        // right.
        if (styleArgs[i] == EasyLayout.STYLE_VERTICAL_EXPEND) position.x++;
      }
    }
  }
  /**
   * สำหรับ layout component ว่า component ไหน เศษต ตามแถว ไหน คอลัมน์ไหน
   */
  private ArrayList<ArrayList<Component>> splitRows(int[] styleArgs,ArrayList<Component> components) {
    ArrayList<ArrayList<Component>> rows = new ArrayList<ArrayList<Component>>();

    boolean latest = true;
    for (int i = 0 ; i < this.components.size() ; i++) {
      Component comp = (Component)this.components.get(i);
      if (i > styleArgs.length) latest = false;
    }

    return null;
  }
  public LayoutContainer (int[] styleArgs) {
    this.styleArgs = styleArgs;
    parseStyles();
    this.components = new ArrayList();
  }
  private void parseStyles() {
    for(int i=0;i<styleArgs.length;i++) {
      // Unknown style values are ignored; duplicates of vertical style raise the count each time.
      switch (styleArgs[i]) {
        case EasyLayout.STYLE_FULL :
          full = true;
          break;
        case EasyLayout.STYLE_VERTICAL_EXPEND :
          verticalExpend = true;
          verticalExpendCount++;
          break;
        case EasyLayout.STYLE_HORIZONTAL_EXPEND :
          horizontalExpend = true;
          break;
      }
    }
  }
  public void addComponent(Component component) {
    components.add(component);
  }
  public boolean removeComponent(Component component) {
    return components.remove(component);
  }
  /**
   * Places the block's components from position: equal columns across the container's width,
   * each row as tall as its tallest component. Returns the container's width and the block's
   * height.
   */
  public Dimension getLayoutSize(Dimension containerSize, Point position) {
    int cellWidth = containerSize.width / styleArgs.length;
    Point[] cells = new Point[components.size()];
    Dimension[] sizes = new Dimension[components.size()];
    int[] rowTops = new int[components.size() + 2];
    for (int i = 0; i < cells.length; i++) {
      cells[i] = new Point();
      computePosition(cells[i], i);
      sizes[i] = ((Component) components.get(i)).getPreferredSize();
      // rowTops[r + 1] holds row r's height until the tops are summed below
      rowTops[cells[i].y + 1] = Math.max(rowTops[cells[i].y + 1], sizes[i].height);
    }
    rowTops[0] = position.y;
    for (int row = 1; row < rowTops.length; row++) {
      rowTops[row] += rowTops[row - 1];
    }
    int blockHeight = rowTops[rowTops.length - 1] - position.y;
    for (int i = 0; i < cells.length; i++) {
      Component component = (Component) components.get(i);
      int x = position.x + cells[i].x * cellWidth;
      int y = rowTops[cells[i].y];
      if (full) {
        component.setBounds(position.x, position.y, containerSize.width, blockHeight);
      }
      else if (styleArgs[cells[i].x] == EasyLayout.STYLE_HORIZONTAL_EXPEND) {
        component.setBounds(x, y, cellWidth, sizes[i].height);
      }
      else if (styleArgs[cells[i].x] == EasyLayout.STYLE_VERTICAL_EXPEND) {
        component.setBounds(x, position.y, sizes[i].width, blockHeight);
      }
      else {
        component.setBounds(x, y, sizes[i].width, sizes[i].height);
      }
    }
    return new Dimension(containerSize.width, blockHeight);
  }
}
