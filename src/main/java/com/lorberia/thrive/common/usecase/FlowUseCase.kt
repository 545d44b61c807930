package com.lorberia.thrive.common.usecase

/**
 * This class FlowUseCase that serves as a base class for use cases
 *
 * @param P The type of parameters required for executing the use case.
 * @param R The type of result produced by executing the use case.
 */
abstract class FlowUseCase<out P, out R>: BaseUseCase<@UnsafeVariance P, R>()
