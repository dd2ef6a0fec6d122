/*
 * Maps a bag tag type to BaggageType by name, falling back to UNKNOWN when no constant matches.
 */
package app.lanlelor

import app.boarding.BagTag

fun BagTag.BaggageType.parseType() = runCatching { BaggageType.valueOf(this.name) }.getOrDefault(BaggageType.UNKNOWN)
