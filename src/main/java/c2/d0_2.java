/*
 * Normalises sets by size: an empty set becomes the shared u_2.e, a single element goes through
 * c0_2.a, and larger sets are returned as they are.
 */
package c2;

import java.util.Set;

class d0_2 extends c0_2 {

  public static final <T> Set<T> b() {
    return u_2.e;
  }


  public static final <T> Set<T> c(Set<? extends T> set) {

    switch (set.size()) {
      case 0:
        return b();
      case 1:
        return c0_2.a(set.iterator().next());
      default:
        return (Set<T>) set;
    }
  }
}
