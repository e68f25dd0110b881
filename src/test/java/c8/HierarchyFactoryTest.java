/*
 * Checks that TypeHierarchyAdapterFactory lets one adapter registered for Shape serve requests for
 * Shape and for its subtypes. It also checks that Gson fails when the adapter's result is not of
 * the requested type. The adapter reads a bare JSON string and chooses the subclass from it.
 */
package c8;

import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.junit.Test;

public class HierarchyFactoryTest {
    static class Shape {}
    static class Circle extends Shape {}
    static class Square extends Shape {}

    // One adapter for the whole hierarchy, picking the subtype by name.
    static final TypeAdapter<Shape> ADAPTER = new TypeAdapter<Shape>() {
        @Override
        public Shape read(JsonReader reader) throws IOException {
            // Any string other than "circle" yields a Square, so reading never fails on an unknown
            // name.
            return reader.nextString().equals("circle") ? new Circle() : new Square();
        }

        @Override
        public void write(JsonWriter writer, Shape value) throws IOException {
            writer.value(value instanceof Circle ? "circle" : "square");
        }
    };

    @Test
    public void readsASubtypeAndRefusesAWrongOne() {
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new TypeHierarchyAdapterFactory(Shape.class, ADAPTER)).create();
        assertTrue(gson.fromJson("\"circle\"", Circle.class) instanceof Circle);
        assertTrue(gson.fromJson("\"square\"", Shape.class) instanceof Square);
        try {
            // The adapter returns a Square here, which is not a Circle, so fromJson must throw
            // JsonSyntaxException rather than return it.
            gson.fromJson("\"square\"", Circle.class);
            throw new AssertionError("a Square was read as a Circle");
        } catch (JsonSyntaxException expected) {
        }
    }
}
