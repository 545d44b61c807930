/*
 * Holds stateless static helpers. They join two consumers so that both receive each value, build
 * standalone month-name tables for a locale, do exact long arithmetic that throws
 * ArithmeticException on overflow, divide and take remainders rounded toward negative infinity,
 * and fill a field only while it is null. Only g calls another helper here, and it uses f for each
 * month name.
 */
package j$.jdk.internal.util;

import j$.time.format.TextStyle;
import j$.util.Objects;
import j$.util.concurrent.u;
import j$.util.function.b;
import j$.util.function.e;
import j$.util.function.f;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BiConsumer;
import java.util.function.DoubleConsumer;
import java.util.function.IntConsumer;
import java.util.function.LongConsumer;

import sun.misc.Unsafe;

public abstract class a_2 {
    /**
     * Checks only the second consumer, so a null one fails right away while the first is passed on
     * unchecked; b, c and d do the same for the primitive consumer kinds.
     */
    public static u a(BiConsumer biConsumer, BiConsumer biConsumer2) {
        Objects.requireNonNull(biConsumer2);
        return new u(1, biConsumer, biConsumer2);
    }

    public static b b(DoubleConsumer doubleConsumer, DoubleConsumer doubleConsumer2) {
        Objects.requireNonNull(doubleConsumer2);
        return new b(doubleConsumer, doubleConsumer2);
    }

    public static e c(IntConsumer intConsumer, IntConsumer intConsumer2) {
        Objects.requireNonNull(intConsumer2);
        return new e(intConsumer, intConsumer2);
    }

    public static f d(LongConsumer longConsumer, LongConsumer longConsumer2) {
        Objects.requireNonNull(longConsumer2);
        return new f(longConsumer, longConsumer2);
    }

    /**
     * The first consumer runs before the second, so if it throws, the second never sees the value.
     */
    public static void e(DoubleConsumer doubleConsumer, DoubleConsumer doubleConsumer2, double value) {
        doubleConsumer.accept(value);
        doubleConsumer2.accept(value);
    }

    private static String f(int month, String pattern, Locale locale) {
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, locale);
        simpleDateFormat.setTimeZone(timeZone);
        Calendar calendar = Calendar.getInstance(timeZone);
        // Day 0 rolls back to the last day of the previous month, so month 1 (February in
        // Calendar's zero-based count) lands on January 31 and formats as January.
        calendar.set(0, month, 0);
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Casts the map to HashMap, so it expects one. With the 13-entry array that getMonths returns,
     * keys 1 to 12 get full, first-letter and short names, and key 13 maps to an empty string.
     */
    public static void g(Map map, DateFormatSymbols dateFormatSymbols, Locale locale) {
        int length = dateFormatSymbols.getMonths().length;
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
        LinkedHashMap linkedHashMap3 = new LinkedHashMap();
        for (int month = 1; month < length; month++) {
            long key = month;
            String monthName = f(month, "LLLL", locale);
            linkedHashMap.put(Long.valueOf(key), monthName);
            // Takes a whole code point, so a first letter outside the Basic Multilingual Plane
            // isn't split.
            linkedHashMap2.put(Long.valueOf(key), monthName.substring(0, Character.charCount(monthName.codePointAt(0))));
            linkedHashMap3.put(Long.valueOf(key), f(month, "LLL", locale));
        }
        if (length > 0) {
            long lastKey = length;
            linkedHashMap.put(Long.valueOf(lastKey), "");
            linkedHashMap2.put(Long.valueOf(lastKey), "");
            linkedHashMap3.put(Long.valueOf(lastKey), "");
            TextStyle textStyle = TextStyle.FULL_STANDALONE;
            HashMap hashMap = (HashMap) map;
            hashMap.put(textStyle, linkedHashMap);
            hashMap.put(TextStyle.NARROW_STANDALONE, linkedHashMap2);
            hashMap.put(TextStyle.SHORT_STANDALONE, linkedHashMap3);
        }
    }

    /**
     * The int cast keeps only the low 32 bits, so any input that changes, such as 2^31 becoming
     * Integer.MIN_VALUE, throws.
     */
    public static int h(long value) {
        int narrowed = (int) value;
        if (value == narrowed) {
            return narrowed;
        }
        throw new ArithmeticException();
    }

    public static long i(long x, long y) {
        long sum = x + y;
        // Overflow happens only when both operands differ in sign from the sum; for example,
        // Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE and throws.
        if (!(((x ^ sum) < 0) & ((y ^ sum) < 0))) {
            return sum;
        }
        throw new ArithmeticException();
    }

    public static boolean j(Unsafe unsafe, Object obj, long offset, Object value) {
        // Retries while the field is still null, and returns false once any value is present.
        while (!unsafe.compareAndSwapObject(obj, offset, null, value)) {
            if (unsafe.getObject(obj, offset) != null) {
                return false;
            }
        }
        return true;
    }

    public static long k(long x, long y) {
        long remainder = x % y;
        if (remainder == 0) {
            return 0L;
        }
        // The expression is -1 when the signs differ and 1 otherwise, and differing signs shift a
        // nonzero remainder by y, so k(-7, 3) gives -1 + 3 = 2.
        return (((y ^ x) >> 63) | 1) <= 0 ? remainder + y : remainder;
    }

    public static long l(long x, long y) {
        long quotient = x / y;
        if (x - (y * quotient) != 0) {
            // When the division is inexact and the signs differ, the truncated quotient moves down
            // by one, so l(-7, 3) turns -2 into -3.
            quotient = (((y ^ x) >> 63) | 1) < 0 ? quotient - 1 : quotient;
        }
        return quotient;
    }

    public static long m(long x, long y) {
        int numberOfLeadingZeros = Long.numberOfLeadingZeros(x);
        int numberOfLeadingZeros2 = Long.numberOfLeadingZeros(~x) + numberOfLeadingZeros;
        int numberOfLeadingZeros3 = Long.numberOfLeadingZeros(y) + numberOfLeadingZeros2;
        int numberOfLeadingZeros4 = Long.numberOfLeadingZeros(~y);
        // When the summed leading zeros are above 65 the product fits, and below 64 it cannot. For
        // example, 2^32 times 2^32 sums to 62 and throws, while a sum of 64 or 65 is checked by
        // dividing back.
        if (numberOfLeadingZeros3 + numberOfLeadingZeros4 <= 65) {
            if (numberOfLeadingZeros3 + numberOfLeadingZeros4 < 64 || ((x < 0) & (y == Long.MIN_VALUE))) {
                throw new ArithmeticException();
            }
            long product = x * y;
            if (x == 0 || product / x == y) {
                return product;
            }
            throw new ArithmeticException();
        }
        return x * y;
    }

    public static long n(long x, long y) {
        long difference = x - y;
        // Overflow needs x and y of differing sign and a result whose sign differs from x; for
        // example, Long.MIN_VALUE - 1 wraps to Long.MAX_VALUE and throws.
        if (!(((x ^ difference) < 0) & ((x ^ y) < 0))) {
            return difference;
        }
        throw new ArithmeticException();
    }
}
