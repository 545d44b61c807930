/*
 * Assembles the graphics-layer function used during an enter/exit transition from up to three
 * optional deferred animations: alpha, scale and transform origin. The constructor stores the
 * animations, the transition and the enter and exit specs once. a() then reads them and passes
 * each non-null animation a pair of objects built from the enter and exit specs. It also resolves
 * a pivot from the Scale fields and bundles the three results, any of which may be null, into one
 * returned block.
 */
package androidx.compose.animation;

import androidx.compose.animation.core.Transition;
import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.ui.graphics.TransformOrigin;

import kotlin.jvm.functions.Function1;

public final class EnterExitGraphicsLayerBlock implements GraphicsLayerBlockForEnterExit {
    public final Transition.DeferredAnimation alphaAnimation;
    public final EnterTransition enter;
    public final ExitTransition exit;
    public final Transition.DeferredAnimation scaleAnimation;
    public final Transition.DeferredAnimation transformOriginAnimation;
    public final Transition transition;

    @Override // androidx.compose.animation.GraphicsLayerBlockForEnterExit
    public final Function1 a() {
        TwoWayConverter converter = EnterExitTransitionKt.a;
        Transition.DeferredAnimation deferredAnimation = this.alphaAnimation;
        EnterTransition enterTransition = this.enter;
        ExitTransition exitTransition = this.exit;
        // Stays null so that an absent transform-origin animation yields null data, matching the
        // alpha and scale branches.
        Transition.DeferredAnimation.DeferredAnimationData noAnimation = null;
        Transition.DeferredAnimation.DeferredAnimationData alphaData = deferredAnimation != null
                ? deferredAnimation.a(new EnterExitTransitionKt$createGraphicsLayerBlock$1$alpha$1(enterTransition, exitTransition),
                new EnterExitTransitionKt$createGraphicsLayerBlock$1$alpha$2(enterTransition, exitTransition)) : null;
        Transition.DeferredAnimation deferredAnimation2 = this.scaleAnimation;
        Transition.DeferredAnimation.DeferredAnimationData scaleData = deferredAnimation2 != null
                ? deferredAnimation2.a(new EnterExitTransitionKt$createGraphicsLayerBlock$1$scale$1(enterTransition, exitTransition),
                new EnterExitTransitionKt$createGraphicsLayerBlock$1$scale$2(enterTransition, exitTransition)) : null;
        // The pivot comes from the scale of the running side, falling back to the other side's scale
        TransformOrigin transformOrigin;
        // Only the PreEnter state tries the enter side's Scale first; every other state tries the
        // exit side first. For example, in PreEnter with no Scale on enter but one on exit, the
        // pivot is built from the exit Scale's b field. With neither, it stays null and is still
        // passed on below.
        if (this.transition.b() == EnterExitState.PreEnter) {
            Scale scale = this.enter.a().d;
            transformOrigin = scale != null ? new TransformOrigin(scale.b) : null;
            if (transformOrigin == null) {
                Scale scale2 = this.exit.a().d;
                transformOrigin = scale2 != null ? new TransformOrigin(scale2.b) : null;
            }
        } else {
            Scale scale3 = this.exit.a().d;
            transformOrigin = scale3 != null ? new TransformOrigin(scale3.b) : null;
            if (transformOrigin == null) {
                Scale scale4 = this.enter.a().d;
                transformOrigin = scale4 != null ? new TransformOrigin(scale4.b) : null;
            }
        }
        Transition.DeferredAnimation deferredAnimation3 = this.transformOriginAnimation;
        // The pivot resolved above is captured by the second argument, so it must be computed
        // before this call; the first argument is a shared static instance.
        Transition.DeferredAnimation.DeferredAnimationData transformOriginData = deferredAnimation3 != null
                ? deferredAnimation3.a(EnterExitTransitionKt$createGraphicsLayerBlock$1$transformOrigin$1.a,
                new EnterExitTransitionKt$createGraphicsLayerBlock$1$transformOrigin$2(transformOrigin, enterTransition, exitTransition)) : noAnimation;
        return new EnterExitTransitionKt$createGraphicsLayerBlock$1$block$1(alphaData, scaleData, transformOriginData);
    }

    /**
     * The parameter order (alpha, scale, transition, enter, exit, transform origin) differs from
     * the field order, so callers must pass the animations in this sequence.
     */
    public EnterExitGraphicsLayerBlock(Transition.DeferredAnimation deferredAnimation, Transition.DeferredAnimation deferredAnimation2, Transition transition, EnterTransition enterTransition, ExitTransition exitTransition, Transition.DeferredAnimation deferredAnimation3) {
        this.alphaAnimation = deferredAnimation;
        this.scaleAnimation = deferredAnimation2;
        this.transition = transition;
        this.enter = enterTransition;
        this.exit = exitTransition;
        this.transformOriginAnimation = deferredAnimation3;
    }
}
