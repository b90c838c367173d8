/*
 * Wraps one untyped list, created empty with each instance.
 */
package org.peldatra.jamliu;

import java.util.ArrayList;

class RowCompArray{
  ArrayList list = new ArrayList();
  public RowCompArray() {}
}
