/*
 * Four static helpers compute a layout modifier node's intrinsic sizes. Each wraps the node in a
 * small block object for the requested kind and hands that block, the scope, the measurable and
 * the given size to one static method of NodeMeasuringIntrinsics. Width helpers take a height and
 * height helpers take a width, passed through unchanged. The helpers share no state beyond the
 * NodeMeasuringIntrinsics singleton.
 */
package androidx.compose.ui.node;

import androidx.compose.ui.layout.IntrinsicMeasurable;
import androidx.compose.ui.layout.IntrinsicMeasureScope;

public abstract class LayoutModifierNodeKt {
    public static int maxIntrinsicWidth(LayoutModifierNode layoutModifierNode, IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int height) {
        NodeMeasuringIntrinsics nodeMeasuringIntrinsics = NodeMeasuringIntrinsics.a;
        LayoutModifierNode$maxIntrinsicWidth$1 measureBlock = new LayoutModifierNode$maxIntrinsicWidth$1(layoutModifierNode);
        // Calling getClass() on the singleton throws NullPointerException if the field is null,
        // before the static call runs.
        nodeMeasuringIntrinsics.getClass();
        return NodeMeasuringIntrinsics.b(measureBlock, intrinsicMeasureScope, intrinsicMeasurable, height);
    }

    public static int minIntrinsicWidth(LayoutModifierNode layoutModifierNode, IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int height) {
        NodeMeasuringIntrinsics nodeMeasuringIntrinsics = NodeMeasuringIntrinsics.a;
        LayoutModifierNode$minIntrinsicWidth$1 measureBlock = new LayoutModifierNode$minIntrinsicWidth$1(layoutModifierNode);
        nodeMeasuringIntrinsics.getClass();
        return NodeMeasuringIntrinsics.d(measureBlock, intrinsicMeasureScope, intrinsicMeasurable, height);
    }

    public static int minIntrinsicHeight(LayoutModifierNode layoutModifierNode, IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int width) {
        NodeMeasuringIntrinsics nodeMeasuringIntrinsics = NodeMeasuringIntrinsics.a;
        LayoutModifierNode$minIntrinsicHeight$1 measureBlock = new LayoutModifierNode$minIntrinsicHeight$1(layoutModifierNode);
        nodeMeasuringIntrinsics.getClass();
        return NodeMeasuringIntrinsics.c(measureBlock, intrinsicMeasureScope, intrinsicMeasurable, width);
    }

    /**
     * The target methods do not follow declaration order: max width goes to b, min width to d, min
     * height to c and max height to a, so keep each block paired with its method when editing.
     */
    public static int maxIntrinsicHeight(LayoutModifierNode layoutModifierNode, IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int width) {
        NodeMeasuringIntrinsics nodeMeasuringIntrinsics = NodeMeasuringIntrinsics.a;
        LayoutModifierNode$maxIntrinsicHeight$1 measureBlock = new LayoutModifierNode$maxIntrinsicHeight$1(layoutModifierNode);
        nodeMeasuringIntrinsics.getClass();
        return NodeMeasuringIntrinsics.a(measureBlock, intrinsicMeasureScope, intrinsicMeasurable, width);
    }
}
