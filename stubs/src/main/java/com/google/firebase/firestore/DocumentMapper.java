// Part of the Firestore stand-in: turns app objects into stored values and stored values back into app objects.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stored values are: null, Boolean, Long, Double, String, Timestamp, DocumentReference, List and
 * Map with String keys (and FieldValue sentinels until a write is committed). Objects of other
 * classes are stored as maps of their properties: public getters and public fields, named after the
 * property (Kotlin property names are kept), less those marked @Exclude.
 */
final class DocumentMapper {

    private DocumentMapper() {
    }

    /** One property of a bean class: read through getter or field, written through setter or field. */
    private static final class Property {
        Method getter;
        Method setter;
        Field field;
        boolean excluded;
        boolean serverTimestamp;

        Type type() {
            if (setter != null) return setter.getGenericParameterTypes()[0];
            if (field != null) return field.getGenericType();
            return getter.getGenericReturnType();
        }
    }

    private static final Map<Class<?>, Map<String, Property>> BEANS = new ConcurrentHashMap<>();

    // ---- writing ----

    static Object toStore(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long
                || value instanceof Double || value instanceof Timestamp || value instanceof DocumentReference) {
            return value;
        }
        // Firestore's own mapper rejects Number types other than Integer, Long, Float and Double
        // with an error. This stub turns Short and Byte into Long, and the next lines turn any
        // other Number, such as a BigDecimal, into a Double, so precision can be lost without a
        // warning.
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) return ((Float) value).doubleValue();
        if (value instanceof Number) return ((Number) value).doubleValue();
        // Firestore's mapper throws for a Character and asks for a String instead; this stub
        // stores the character as a one-character String.
        if (value instanceof Character) return value.toString();
        if (value instanceof Date) return new Timestamp((Date) value);
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof FieldValue) {
            FieldValue fv = (FieldValue) value;
            if (fv.elements == null) return fv;
            List<Object> elements = new ArrayList<>();
            for (Object e : fv.elements) elements.add(toStore(e));
            return new FieldValue(fv.kind, fv.operand, elements);
        }
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!(e.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Maps with non-string keys are not supported");
                }
                out.put((String) e.getKey(), toStore(e.getValue()));
            }
            return out;
        }
        if (value instanceof Collection) {
            List<Object> out = new ArrayList<>();
            for (Object e : (Collection<?>) value) out.add(toStore(e));
            return out;
        }
        if (value.getClass().isArray()) {
            throw new IllegalArgumentException("Serializing Arrays is not supported, please use Lists instead");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Property> e : bean(value.getClass()).entrySet()) {
            Property p = e.getValue();
            if (p.excluded || p.getter == null && (p.field == null || !Modifier.isPublic(p.field.getModifiers()))) {
                continue;
            }
            Object v;
            try {
                v = p.getter != null ? p.getter.invoke(value) : p.field.get(value);
            } catch (ReflectiveOperationException ex) {
                throw new RuntimeException("Could not read property " + e.getKey() + " of " + value.getClass().getName(), ex);
            }
            // A null property marked @ServerTimestamp gets the sentinel whatever the property's
            // type. Firestore's mapper throws unless such a property is a Date or a Timestamp.
            out.put(e.getKey(), v == null && p.serverTimestamp ? FieldValue.serverTimestamp() : toStore(v));
        }
        return out;
    }

    // ---- reading ----

    /** A copy of a stored value, so no caller shares the database's own maps and lists. */
    static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) out.put((String) e.getKey(), copy(e.getValue()));
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object e : (List<?>) value) out.add(copy(e));
            return out;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    static <T> T toObject(Map<String, Object> data, Class<T> cls) {
        return (T) convert(data, cls);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Object value, Type type) {
        if (type instanceof WildcardType) return convert(value, ((WildcardType) type).getUpperBounds()[0]);
        if (type instanceof TypeVariable) return convert(value, ((TypeVariable<?>) type).getBounds()[0]);
        if (type instanceof GenericArrayType) throw new IllegalArgumentException("Arrays are not supported, use Lists");
        if (value == null) return null;
        if (type instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type;
            Class<?> raw = (Class<?>) pt.getRawType();
            if (Map.class.isAssignableFrom(raw)) {
                Map<String, Object> out = new LinkedHashMap<>();
                for (Map.Entry<String, Object> e : asMap(value, type).entrySet()) {
                    out.put(e.getKey(), convert(e.getValue(), pt.getActualTypeArguments()[1]));
                }
                return out;
            }
            if (Collection.class.isAssignableFrom(raw)) {
                if (!(value instanceof List)) throw mismatch(value, type);
                Collection<Object> out = Set.class.isAssignableFrom(raw) ? new HashSet<>() : new ArrayList<>();
                for (Object e : (List<?>) value) out.add(convert(e, pt.getActualTypeArguments()[0]));
                return out;
            }
            return convert(value, raw);
        }
        Class<?> cls = (Class<?>) type;
        if (cls == Object.class) return copy(value);
        if (cls == String.class) {
            if (value instanceof String) return value;
            throw mismatch(value, type);
        }
        if (cls == Boolean.class || cls == boolean.class) {
            if (value instanceof Boolean) return value;
            throw mismatch(value, type);
        }
        if (cls.isPrimitive() || Number.class.isAssignableFrom(cls)) {
            if (!(value instanceof Number)) throw mismatch(value, type);
            Number n = (Number) value;
            if (cls == Long.class || cls == long.class) return n.longValue();
            // intValue() wraps a Long outside the 32-bit range without error, so 3000000000L
            // becomes -1294967296. Firestore's mapper throws for a value out of int range instead.
            if (cls == Integer.class || cls == int.class) return n.intValue();
            if (cls == Double.class || cls == double.class) return n.doubleValue();
            if (cls == Float.class || cls == float.class) return n.floatValue();
            if (cls == Short.class || cls == short.class) return n.shortValue();
            return n;
        }
        if (cls == Timestamp.class) {
            if (value instanceof Timestamp) return value;
            throw mismatch(value, type);
        }
        if (cls == Date.class) {
            if (value instanceof Timestamp) return ((Timestamp) value).toDate();
            throw mismatch(value, type);
        }
        if (cls == DocumentReference.class) {
            if (value instanceof DocumentReference) return value;
            throw mismatch(value, type);
        }
        if (cls.isEnum()) {
            if (value instanceof String) return Enum.valueOf((Class<Enum>) cls, (String) value);
            throw mismatch(value, type);
        }
        if (Map.class.isAssignableFrom(cls)) return copy(asMap(value, type));
        if (Collection.class.isAssignableFrom(cls)) {
            if (!(value instanceof List)) throw mismatch(value, type);
            return Set.class.isAssignableFrom(cls) ? new HashSet<>((List<?>) copy(value)) : copy(value);
        }
        if (cls.isArray()) throw new IllegalArgumentException("Arrays are not supported, use Lists");
        return toBean(asMap(value, type), cls);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value, Type type) {
        if (value instanceof Map) return (Map<String, Object>) value;
        throw mismatch(value, type);
    }

    private static RuntimeException mismatch(Object value, Type type) {
        return new RuntimeException("Could not deserialize object. Failed to convert value of type "
                + value.getClass().getName() + " to " + type.getTypeName());
    }

    private static Object toBean(Map<String, Object> data, Class<?> cls) {
        Object instance;
        try {
            Constructor<?> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            instance = constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Could not deserialize object. Class " + cls.getName()
                    + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object. Could not create " + cls.getName(), e);
        }
        Map<String, Property> properties = bean(cls);
        for (Map.Entry<String, Object> e : data.entrySet()) {
            Property p = properties.get(e.getKey());
            // A stored key with no matching property, or with no setter or field for it, is
            // skipped silently. Firestore's mapper logs a warning for an unknown key unless the
            // class is marked @IgnoreExtraProperties.
            if (p == null || p.excluded || (p.setter == null && p.field == null)) continue;
            Object v = convert(e.getValue(), p.type());
            Class<?> raw = p.setter != null ? p.setter.getParameterTypes()[0] : p.field.getType();
            if (v == null && raw.isPrimitive()) continue;
            try {
                if (p.setter != null) p.setter.invoke(instance, v);
                else p.field.set(instance, v);
            } catch (ReflectiveOperationException ex) {
                throw new RuntimeException("Could not set property " + e.getKey() + " of " + cls.getName(), ex);
            }
        }
        return instance;
    }

    // ---- bean properties ----

    private static Map<String, Property> bean(Class<?> cls) {
        Map<String, Property> known = BEANS.get(cls);
        if (known != null) return known;
        Map<String, Property> props = new LinkedHashMap<>();
        for (Method m : cls.getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class || m.isBridge()
                    || m.isSynthetic()) {
                continue;
            }
            String name = m.getName();
            if (m.getParameterCount() == 0 && m.getReturnType() != void.class) {
                String base = name.startsWith("get") && name.length() > 3 ? name.substring(3)
                        : name.startsWith("is") && name.length() > 2
                        && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class) ? name.substring(2)
                        : null;
                if (base == null) continue;
                Field field = findField(cls, base, name);
                Property p = props.computeIfAbsent(propertyName(base, field), k -> new Property());
                p.getter = m;
                if (field != null) p.field = field;
            }
        }
        for (Method m : cls.getMethods()) {
            String name = m.getName();
            if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1 || !name.startsWith("set")
                    || name.length() <= 3 || m.isBridge() || m.isSynthetic()) {
                continue;
            }
            String base = name.substring(3);
            Field field = findField(cls, base, "is" + base);
            Property p = props.computeIfAbsent(propertyName(base, field), k -> new Property());
            p.setter = m;
            if (field != null && p.field == null) p.field = field;
        }
        for (Field f : cls.getFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                props.computeIfAbsent(f.getName(), k -> new Property()).field = f;
            }
        }
        for (Property p : props.values()) {
            if (p.field != null) p.field.setAccessible(true);
            p.excluded = has(p, Exclude.class);
            p.serverTimestamp = has(p, ServerTimestamp.class);
        }
        BEANS.put(cls, props);
        return props;
    }

    private static boolean has(Property p, Class<? extends java.lang.annotation.Annotation> annotation) {
        return p.getter != null && p.getter.isAnnotationPresent(annotation)
                || p.setter != null && p.setter.isAnnotationPresent(annotation)
                || p.field != null && p.field.isAnnotationPresent(annotation);
    }

    /** The field behind a getter/setter: same name up to the case of its first letter, or the "is" name. */
    private static Field findField(Class<?> cls, String base, String accessorName) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                if (f.getName().equalsIgnoreCase(base) || f.getName().equals(accessorName)) return f;
            }
        }
        return null;
    }

    private static String propertyName(String base, Field field) {
        if (field != null && field.getName().equalsIgnoreCase(base)) return field.getName();
        return Character.toLowerCase(base.charAt(0)) + base.substring(1);
    }
}
