package com.lorberia.thrive.common.usecase

/**
 * This class BaseUseCase that serves as a base class for use cases.
 *
 * @param P The type of parameters required for executing the use case.
 * @param R The type of result produced by executing the use case.
 */
abstract class BaseUseCase<out P, out R> {

    /**
     * Represents the parameters required for executing the use case.
     * Derived classes should extend this class to define their specific parameters.
     */
    open class Parameters
}
