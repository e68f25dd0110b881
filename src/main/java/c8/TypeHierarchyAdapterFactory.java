/*
 * Lets one Gson TypeAdapter serve a base class and every subclass of it. Gson asks the factory
 * once for each requested type: an unrelated type gets null, and a related one gets a wrapper
 * around the shared adapter. The wrapper checks each value it reads against the requested raw
 * type, so a field declared as one subclass cannot take in a sibling. Writing goes straight to the
 * shared adapter.
 */
package c8;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

/**
 * Shares one adapter across every type assignable to baseType. Reads are checked against the requested
 * type; writes pass through unchecked.
 */
public final class TypeHierarchyAdapterFactory implements TypeAdapterFactory {
  public final Class<?> baseType;
  public final TypeAdapter<?> typeAdapter;


  @Override
  public <T2> TypeAdapter<T2> create(final Gson gson, final TypeToken<T2> typeToken) {
    // The raw class drops type arguments, so the assignability and instance checks ignore
    // generics.
    final Class<? super T2> rawType = typeToken.getRawType();
    // Null tells the caller this factory does not handle rawType.
    if (!baseType.isAssignableFrom(rawType)) {
      return null;
    }

    // The adapter is assumed to handle every subtype of the type hierarchy.
    @SuppressWarnings("unchecked")
    final TypeAdapter<T2> t2Adapter = (TypeAdapter<T2>) typeAdapter;
    return new TypeAdapter<T2>() {
      @Override
      public T2 read(final JsonReader reader) throws IOException {
        final T2 result = t2Adapter.read(reader);
        // The shared adapter may return a sibling subtype, so reject values that are not rawType;
        // null passes through.
        if (result != null && !rawType.isInstance(result)) {
          // Example: with baseType Animal, a request for Dog and an adapter that returns a Cat,
          // the Cat is not a Dog, so the read fails with JsonSyntaxException.
          throw new JsonSyntaxException("Expected a " + rawType.getName() + " but was " + result.getClass().getName());
        }
        return result;
      }

      @Override
      public void write(final JsonWriter writer, final T2 value) throws IOException {
        // No check is made here; null values also reach the shared adapter as they are.
        t2Adapter.write(writer, value);
      }

    };
  }

  public TypeHierarchyAdapterFactory(Class<?> typeHierarchy, TypeAdapter<?> adapter) {
    this.baseType = typeHierarchy;
    this.typeAdapter = adapter;
  }

  @Override
  public String toString() {
    return "Factory[typeHierarchy=" + baseType.getName() + ",adapter=" + typeAdapter + "]";
  }
}
