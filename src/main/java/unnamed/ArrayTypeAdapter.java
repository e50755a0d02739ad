/*
 * Converts between JSON arrays and Java arrays of any component type, including generic array
 * types. The factory returns null for non-array types so other factories can handle them; for
 * arrays it builds the component's adapter. Each element is read and written through a
 * `RuntimeTypeAdapterWrapper` around that adapter, and a JSON null maps to a Java null both ways.
 */
package unnamed;

import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class ArrayTypeAdapter extends ValueAdapter {
  public static final ValueAdapterFactory FACTORY = new ValueAdapterFactory() {
    @Override public ValueAdapter create(JsonMapper gson, TypeRef typeToken) {
      Type type = typeToken.getType();
      if (!(type instanceof GenericArrayType || (type instanceof Class && ((Class<?>) type).isArray()))) {
        return null;
      }

      // For a generic array such as `List<String>[]` the component is `List<String>`, while the
      // raw class `List` is used later to allocate the array.
      Type componentType = TypeUtils.getArrayComponentType(type);
      ValueAdapter componentTypeAdapter = gson.getAdapter(TypeRef.get(componentType));
      return new ArrayTypeAdapter(
          gson, componentTypeAdapter, TypeUtils.getRawType(componentType));
    }
  };

  public final Class componentType;
  public final ValueAdapter elementAdapter;

  public ArrayTypeAdapter(JsonMapper context, ValueAdapter componentTypeAdapter, Class componentType) {
    this.elementAdapter =
        new RuntimeTypeAdapterWrapper(context, componentTypeAdapter, componentType);
    this.componentType = componentType;
  }

  @Override public Object read(JsonInput in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    // Elements are collected into a list first, because the array length is unknown until the
    // closing bracket.
    List list = new ArrayList();
    in.beginArray();
    while (in.hasNext()) {
      Object instance = elementAdapter.read(in);
      list.add(instance);
    }
    in.endArray();

    // `Array.newInstance` also handles primitive components: reading [1,2,3] for `int` yields an
    // `int[3]`, with `Array.set` unwrapping each boxed value.
    Object array = Array.newInstance(componentType, list.size());
    for (int i = 0; i < list.size(); i++) {
      Array.set(array, i, list.get(i));
    }
    return array;
  }

  @Override public void write(JsonOutput out, Object array) throws IOException {
    if (array == null) {
      out.nullValue();
      return;
    }

    out.beginArray();
    // `Array.getLength` and `Array.get` work for primitive and object arrays alike, boxing
    // primitive elements before they are written.
    int length = Array.getLength(array);
    for (int i = 0; i < length; i++) {
      Object element = Array.get(array, i);
      elementAdapter.write(out, element);
    }
    out.endArray();
  }
}
