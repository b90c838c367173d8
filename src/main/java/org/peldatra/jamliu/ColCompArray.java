/*
 * Wraps one untyped list, created empty with each instance.
 */
package org.peldatra.jamliu;

import java.util.ArrayList;

class ColCompArray{
  ArrayList list = new ArrayList();
  /**
   * The int argument is not stored.
   */
  public ColCompArray(int b) {}
}
