/*
 * Empty abstract type with no members of its own.
 */
package com.bravaren.v2.app.core.data.preferences;

public abstract class PreferencesBase {
}
