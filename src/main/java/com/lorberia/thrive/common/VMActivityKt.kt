package com.lorberia.thrive.common
