package com.lorberia.thrive.common.ui.view
