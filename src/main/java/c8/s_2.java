package c8;

import e8.a_2;
import f8.c_2;
import z7.a0_2;
import z7.e_2;
import z7.w_2;
import z7.z_2;

/**
 * Shares one adapter across every type assignable to b. Reads are checked against the requested
 * type; writes pass through unchecked.
 */
public final class s_2 implements a0_2 {
  public final Class<?> b;
  public final z_2<?> c;


  @Override
  public <T2> z_2<T2> b(final e_2 gson, final a_2<T2> typeToken) {
    final Class<? super T2> rawType = typeToken.a;
    // Null tells the caller this factory does not handle rawType.
    if (!b.isAssignableFrom(rawType)) {
      return null;
    }

    // The adapter is assumed to handle every subtype of the type hierarchy.
    @SuppressWarnings("unchecked")
    final z_2<T2> t2Adapter = (z_2<T2>) c;
    return new z_2<T2>() {
      @Override
      public T2 a(final f8.a_2 reader) {
        final T2 result = t2Adapter.a(reader);
        // The shared adapter may return a sibling subtype, so reject values that are not rawType;
        // null passes through.
        if (result != null && !rawType.isInstance(result)) {
          throw new w_2("Expected a " + rawType.getName() + " but was " + result.getClass().getName());
        }
        return result;
      }

      @Override
      public void b(final c_2 writer, final T2 value) {
        t2Adapter.b(writer, value);
      }

    };
  }

  public s_2(Class<?> typeHierarchy, z_2<?> adapter) {
    this.b = typeHierarchy;
    this.c = adapter;
  }

  @Override
  public String toString() {
    return "Factory[typeHierarchy=" + b.getName() + ",adapter=" + c + "]";
  }
}
