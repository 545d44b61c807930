/*
 * Two helpers build slide-in and slide-out transitions on an AnimatedContentTransitionScope for a
 * given direction. Each passes that direction, an animation spec from AnimationSpecKt.c and a
 * fixed lambda instance to the scope's a or b method.
 */
package androidx.compose.animation;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.VisibilityThresholdsKt;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.unit.IntOffset;
import androidx.compose.ui.unit.IntOffsetKt;

public abstract class SlideTransitionsKt {
    public static EnterTransition slideIntoContainer(AnimatedContentTransitionScope animatedContentTransitionScope, int direction) {
        IntOffset.Companion companion = IntOffset.b;
        Rect rect = VisibilityThresholdsKt.a;
        // The packed long from IntOffsetKt.a(1, 1) is wrapped in an IntOffset and becomes the
        // spec's second argument; slideOutOfContainer builds the same spec.
        long unitOffset = IntOffsetKt.a(1, 1);
        return animatedContentTransitionScope.a(direction, AnimationSpecKt.c(0.0f, new IntOffset(unitOffset), 3), AnimatedContentTransitionScope$slideIntoContainer$1.a);
    }

    public static ExitTransition slideOutOfContainer(AnimatedContentTransitionScope animatedContentTransitionScope, int direction) {
        IntOffset.Companion companion = IntOffset.b;
        Rect rect = VisibilityThresholdsKt.a;
        long unitOffset = IntOffsetKt.a(1, 1);
        return animatedContentTransitionScope.b(direction, AnimationSpecKt.c(0.0f, new IntOffset(unitOffset), 3), AnimatedContentTransitionScope$slideOutOfContainer$1.a);
    }
}
