/*
 * Holds the cookie strings returned by a login.
 */
package com.bravaren.v2.app.core.domain.model

data class AemLoginResult(val cookies: List<String>)
