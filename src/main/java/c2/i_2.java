/*
 * Provides list helpers. b() returns the shared s_2.e. c passes non-empty varargs to d_2.a and
 * returns b() for none. d maps an empty list to b(), sends a single element to h_2.a and returns
 * larger lists unchanged. e always throws.
 */
package c2;

import java.util.List;

class i_2 extends h_2 {

  public static final <T> List<T> b() {
    return (List)s_2.e;
  }

  public static void e() {
    throw new ArithmeticException("Index overflow has happened.");
  }

  public static <T> List<T> c(T... elements) {
    return elements.length > 0 ? d_2.a(elements) : b();
  }

  public static <T> List<T> d(List<? extends T> list) {

    switch (list.size()) {
      case 0:
        return b();
      case 1:
        return h_2.a(list.get(0));
      default:
        return (List<T>) list;
    }
  }
}
