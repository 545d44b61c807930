package com.lorberia.thrive.data.parser

/**
 * Common marker interface for converters.
 */
interface BaseConverter
