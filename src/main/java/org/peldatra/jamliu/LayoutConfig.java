/*
 * Zero-size marker component: when added under EasyLayout, its style codes start a new layout
 * block instead of being placed.
 */
package org.peldatra.jamliu;

import java.awt.Component;
import java.awt.Dimension;

public class LayoutConfig extends Component {
  private int[] styleArgs;
  public int[] getStyleArg() {
    return styleArgs;
  }
  public LayoutConfig(int[] styleArgs) {
    this.styleArgs = styleArgs;
  }
  /**
   * Always reports zero size.
   */
  public Dimension getSize() {
    return new Dimension(0,0);
  }
}
