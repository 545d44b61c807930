/*
 * Abstract Presenter base whose only addition is an empty companion object.
 */
package com.lorberia.thrive.engine.presenter

abstract class BasePresenter: Presenter {
    companion object
}
