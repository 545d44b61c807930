package com.lorberia.thrive.helpers
