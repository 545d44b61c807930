// Stand-in internals for Realm Kotlin: the part of the Realm Query Language the app uses, read and run over in-memory rows.
package io.realm.kotlin.internal

import kotlin.reflect.KClass

/**
 * A query such as `uid == $0 AND rank IN $1 SORT(rank DESC) LIMIT(1)`: conditions joined by AND, each a
 * property, an operator (==, =, !=, >, >=, <, <=, IN) and a value ($n argument, 'text', number, true, false,
 * null); TRUEPREDICATE matches every row.
 */
internal class ParsedQuery private constructor(
    private val model: ModelClass,
    private val conditions: List<Condition>,
    private val sort: List<Pair<String, Boolean>>,
    private val limit: Int?,
) {
    private class Condition(val property: String, val operator: String, val value: Any?)

    fun apply(rows: List<Any>): List<Any> {
        var result = rows.filter { row -> conditions.all { matches(row, it) } }
        if (sort.isNotEmpty()) {
            result = result.sortedWith { a, b ->
                sort.asSequence().map { (property, ascending) ->
                    val x = model.get(a, property)
                    val y = model.get(b, property)
                    val order = if (x == null || y == null) compareValues(x != null, y != null) else compare(x, y) ?: 0
                    if (ascending) order else -order
                }.firstOrNull { it != 0 } ?: 0
            }
        }
        return limit?.let { result.take(it) } ?: result
    }

    private fun matches(row: Any, condition: Condition): Boolean {
        val actual = model.get(row, condition.property)
        val expected = condition.value
        return when (condition.operator) {
            "==", "=" -> same(actual, expected)
            "!=" -> !same(actual, expected)
            "IN" -> when (expected) {
                is Iterable<*> -> expected.any { same(actual, it) }
                is Array<*> -> expected.any { same(actual, it) }
                else -> throw IllegalArgumentException("IN needs a list argument, not $expected")
            }
            ">" -> (compare(actual, expected) ?: return false) > 0
            ">=" -> (compare(actual, expected) ?: return false) >= 0
            "<" -> (compare(actual, expected) ?: return false) < 0
            else -> (compare(actual, expected) ?: return false) <= 0
        }
    }

    companion object {
        private val SORT = Regex("""\s*SORT\s*\(([^)]*)\)""", RegexOption.IGNORE_CASE)
        private val LIMIT = Regex("""\s*LIMIT\s*\(\s*(\d+)\s*\)""", RegexOption.IGNORE_CASE)
        private val AND = Regex("""\s+AND\s+|\s*&&\s*""", RegexOption.IGNORE_CASE)
        private val CONDITION =
            Regex("""([A-Za-z_]\w*)\s*(==|!=|>=|<=|=|>|<|IN(?=\s))\s*(.+)""", RegexOption.IGNORE_CASE)
        private val ARGUMENT = Regex("""\$(\d+)""")

        fun parse(kClass: KClass<*>, text: String, args: Array<out Any?>): ParsedQuery {
            val model = ModelClass.of(kClass)
            fun property(name: String) = name.also {
                require(it in model.properties) { "${kClass.simpleName} has no property '$it' (query '$text')" }
            }
            var rest = text
            val sort = SORT.find(rest)?.let { match ->
                rest = rest.removeRange(match.range)
                match.groupValues[1].split(',').map { key ->
                    val words = key.trim().split(Regex("\\s+"))
                    property(words[0]) to !words.getOrElse(1) { "ASC" }.equals("DESC", ignoreCase = true)
                }
            } ?: emptyList()
            val limit = LIMIT.find(rest)?.let { match ->
                rest = rest.removeRange(match.range)
                match.groupValues[1].toInt()
            }
            rest = rest.trim()
            val conditions = if (rest.equals("TRUEPREDICATE", ignoreCase = true)) emptyList() else {
                // Conditions are split only on AND or &&, so unlike the Realm Query Language this
                // stub does not support OR, NOT, parentheses, DISTINCT or string operators such as
                // CONTAINS and BEGINSWITH.
                rest.split(AND).map { part ->
                    val match = requireNotNull(CONDITION.matchEntire(part.trim())) { "Cannot read '$part' in query '$text'" }
                    val (name, operator, value) = match.destructured
                    Condition(property(name), operator.uppercase(), value(value.trim(), args, text))
                }
            }
            return ParsedQuery(model, conditions, sort, limit)
        }

        private fun value(token: String, args: Array<out Any?>, text: String): Any? {
            ARGUMENT.matchEntire(token)?.let {
                val index = it.groupValues[1].toInt()
                require(index < args.size) { "Query '$text' uses \$$index but has ${args.size} arguments" }
                return args[index]
            }
            if (token.length >= 2 && token.first() == token.last() && token.first() in "'\"") {
                return token.substring(1, token.length - 1)
            }
            return when (token.lowercase()) {
                "true" -> true
                "false" -> false
                "null", "nil" -> null
                else -> token.toLongOrNull() ?: token.toDoubleOrNull()
                    ?: throw IllegalArgumentException("Cannot read the value '$token' in query '$text'")
            }
        }

        private fun isWhole(number: Number) = number is Long || number is Int || number is Short || number is Byte

        /** Numbers compare by value whatever their type, so an Int argument finds a Long property. */
        private fun same(a: Any?, b: Any?): Boolean =
            if (a is Number && b is Number) compare(a, b) == 0 else a == b

        @Suppress("UNCHECKED_CAST")
        private fun compare(a: Any?, b: Any?): Int? = when {
            a == null || b == null -> null
            a is Number && b is Number ->
                if (isWhole(a) && isWhole(b)) a.toLong().compareTo(b.toLong()) else a.toDouble().compareTo(b.toDouble())
            a is Comparable<*> && a::class == b::class -> (a as Comparable<Any>).compareTo(b)
            else -> null
        }
    }
}
