package com.lorberia.thrive.data;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Tool that copies fields between objects. Complex fields are not deep copied, only the reference.
 *
 */

public class FieldMapper {

    /**
     * Copies all the public fields from the 'from' to the 'to' Object.
     * All field that don't exist in the second object (even between superclasses)
     * will be ignored.
     *
     * @param from Object where to copy the fields
     * @param to   This object will receive the fields of the 'from' Object.
     * @throws IllegalAccessException
     */
    public static void copy(Object from, Object to) throws IllegalAccessException {
        copy(from, to, Object.class);
    }

    /**
     * Copies all the public fields from the 'from' to the 'to' Object.
     * All field that don't exist in the second object (even between superclasses)
     * will be ignored.
     *
     * @param from           Object from which the fields will be copied
     * @param to             This object will receive the fields of the 'from' Object.
     * @param topSuperClass_ Class down in the hierarchy where the copy will be stopped.
     * @throws IllegalAccessException
     */
    public static void copy(Object from, Object to, Class topSuperClass_) throws IllegalAccessException {
        // Runtime classes are used, so subclass fields count even when the declared types are
        // wider.
        Class fromClass = from.getClass();
        Class toClass = to.getClass();

        // Both lists stop before topSuperClass_, so that class and its ancestors add no fields.
        List<Field> fields = collectFields(fromClass, topSuperClass_);
        List<Field> candidates = collectFields(toClass, topSuperClass_);

        Field destination;

        Field source;

        // Fields are matched in source order, subclass fields before superclass fields.
        for (Iterator iterator = fields.iterator(); iterator.hasNext(); ) {
            source = (Field) iterator.next();
            // A matched destination is removed, so two source fields with the same name and type
            // fill two different targets.
            destination = findAndRemove(source, candidates);
            if (destination != null) {
                // Only the reference is copied; a mutable field object ends up shared by both
                // objects.
                destination.set(to, source.get(from));
            }
        }
    }

    /**
     * Collects the public, non-static fields for a class, descending up the hierarchy.
     *
     * @param type           class to inspect.
     * @param topSuperClass_ Class down in the hierarchy where the copy will be stopped.
     * @return List of fields to access.
     */
    private static List<Field> collectFields(Class type, Class topSuperClass_) {
        List<Field> fields = new ArrayList<Field>();

        // Walks from type up to its superclasses. The given type is always scanned, even when it
        // equals topSuperClass_.
        while (true) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || !Modifier.isPublic(modifiers)) {
                    continue;
                }
                fields.add(field);
            }

            type = type.getSuperclass();
            // Stops after Object when topSuperClass_ is not an ancestor of type.
            if (type == null || type == topSuperClass_) {
                break;
            }
        }
        return fields;
    }


    /**
     * Finds a field if and only if it is exactly the same as the one in input.
     * Same field names and same type. The found field is removed from the list.
     *
     * @param field  to compare
     * @param fields list to search for
     * @return Found field or null.
     */
    private static Field findAndRemove(Field field, List<Field> fields) {
        Field candidate;

        for (Iterator iterator = fields.iterator(); iterator.hasNext(); ) {
            candidate = (Field) iterator.next();
            // The name and the exact declared type must both match, so an int field never fills an
            // Integer or long field.
            if (field.getName().equals(candidate.getName()) &&
                    field.getType().equals(candidate.getType())) {
                iterator.remove();
                return candidate;
            }
        }
        return null;
    }
}
