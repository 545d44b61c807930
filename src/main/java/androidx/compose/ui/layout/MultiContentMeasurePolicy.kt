/*
 * Builds a MeasurePolicy whose measure and four intrinsic-size overrides all follow one pattern:
 * pass the receiver scope to checkScope, then throw NullPointerException, so no call returns a
 * result or a size.
 */
package androidx.compose.ui.layout

import androidx.compose.ui.node.checkScope
import androidx.compose.ui.unit.Constraints

/**
 * A new anonymous object is created on each call; it holds no fields, so every returned policy
 * behaves the same.
 */
internal fun createMeasurePolicy(): MeasurePolicy = object : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The scope check runs before the throw, so anything checkScope does or throws happens
        // first.
        checkScope(this)
        throw NullPointerException()
    }

    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        height: Int
    ): Int {
        checkScope(this)
        throw NullPointerException()
    }

    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>,
        width: Int
    ): Int {
        checkScope(this)
        throw NullPointerException()
    }

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        height: Int
    ): Int {
        checkScope(this)
        throw NullPointerException()
    }

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>,
        width: Int
    ): Int {
        checkScope(this)
        throw NullPointerException()
    }
}
