package com.lorberia.thrive.domain.model
