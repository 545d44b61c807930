package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.models.game.UserGameProgress

// Parser for UserGameProgress
internal val userGameProgressParser: () -> FirebaseResponseParser<UserGameProgress> =
    { FirebaseResponseParser(UserGameProgress::class.java) }
