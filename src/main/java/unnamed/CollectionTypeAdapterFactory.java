/*
 * Builds JSON adapters for any Collection type. The factory resolves the element type, fetches
 * that element's adapter from the Gson instance and gets a constructor for the concrete collection
 * class. The nested adapter reads a JSON array into a newly constructed collection one element at
 * a time. It writes a collection back as an array, one element at a time.
 */
package unnamed;

import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;

public final class CollectionTypeAdapterFactory implements TypeAdapterFactory {
    public final ConstructorConstructor constructorConstructor;

    public CollectionTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    @Override
    public TypeAdapter create(Gson gson, TypeToken typeToken) {
        Type type = typeToken.getType();
        Class rawType = typeToken.getRawType();
        // Returning null tells the caller that this factory does not handle the type, so
        // non-collection types fall through to other factories.
        if (!Collection.class.isAssignableFrom(rawType)) {
            return null;
        }

        Type elementType = TypeUtils.resolveElementType(type, rawType);
        TypeAdapter elementTypeAdapter = gson.getAdapter(TypeToken.get(elementType));
        // The constructor is chosen from the full type token, so the declared collection class
        // decides what read creates.
        ObjectConstructor constructor = this.constructorConstructor.get(typeToken);

        TypeAdapter result = new CollectionAdapter<Object>(gson, elementType, elementTypeAdapter, constructor);
        return result;
    }

    public static final class CollectionAdapter<E> extends TypeAdapter<Collection<E>> {
        public final TypeAdapter<E> elementAdapter;
        public final ObjectConstructor<? extends Collection<E>> constructor;

        public CollectionAdapter(Gson context, Type elementType,
                                 TypeAdapter<E> elementAdapter,
                                 ObjectConstructor<? extends Collection<E>> constructor) {
            this.elementAdapter = new TypeAdapterRuntimeTypeWrapper<E>(context, elementAdapter, elementType);
            this.constructor = constructor;
        }

        @Override
        public void write(JsonWriter out, Collection<E> collection) throws IOException {
            this.writeCollection(out, collection);
        }

        @Override
        public Collection<E> read(JsonReader in) throws IOException {
            // JSON null reads back as a null collection rather than an empty one, which matches
            // writeCollection writing null for a null collection.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }

            // A new collection is built for every read, so results never share storage.
            Collection<E> collection = constructor.construct();
            in.beginArray();
            while (in.hasNext()) {
                E instance = elementAdapter.read(in);
                collection.add(instance);
            }
            in.endArray();
            return collection;
        }

        public void writeCollection(JsonWriter out, Collection<E> collection) throws IOException {
            if (collection == null) {
                out.nullValue();
                return;
            }

            out.beginArray();
            for (E element : collection) {
                this.elementAdapter.write(out, element);
            }
            out.endArray();
        }
    }
}
