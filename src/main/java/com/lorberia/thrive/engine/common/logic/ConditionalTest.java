package com.lorberia.thrive.engine.common.logic;

/** One test of a clause: an operator and the value it compares against. */
final class ConditionalTest {
    final ConditionalOperator operator;
    final Object parameter;

    ConditionalTest(ConditionalOperator operator, Object parameter) {
        this.operator = operator;
        this.parameter = parameter;
    }
}
