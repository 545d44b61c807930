package com.lorberia.thrive.common.ui.compose.text
